package com.teltavo.login.dao;

/**
 * 这是一个空类
 */
public class Placeholder {
}
