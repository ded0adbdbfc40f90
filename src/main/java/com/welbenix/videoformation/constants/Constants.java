/*
 * Shared constants held in an interface, so implementing classes use them unqualified. Some names
 * share a value: stateNone and stateIdle are both 0, requestCodeOne and requestCodeTwo are both
 * 101, and defaultLimit and defaultCount are both 100.
 */
package com.welbenix.videoformation.constants;

public interface Constants {

    int defaultLimit = 100;

    String musicListFileName = "musiclist.txt";



    int typeOne = 1;
    int typeTwo = 2;
    int typeThree = 3;
    int typeFour = 4;
    String themePrefix = "主题#";



    int stateNone = 0;
    int stateIdle = 0;
    int stateOne = 1;
    int stateTwo = 2;

    int requestCodeOne = 101;

    int modeNone = 0;
    int modeOne = 1;
    int modeTwo = 2;
    int modeThree = 3;

    int requestCodeTwo = 101;
    int requestCodeThree = 102;
    int requestCodeFour = 103;
    int requestCodeFive = 104;
    int requestCodeSix = 105;

    int defaultCount = 100;

    int resultNone = 0;
    int resultOk = 1;
    int resultTwo = 2;
}
