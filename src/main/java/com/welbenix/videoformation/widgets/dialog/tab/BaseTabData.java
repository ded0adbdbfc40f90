/*
 * Supplies a tab dialog with its tab list and, for each tab position, the cell to show and the
 * data to bind to it.
 */
package com.welbenix.videoformation.widgets.dialog.tab;

import com.welbenix.videoformation.widgets.dialog.tab.model.TabModel;

import java.util.List;

public interface  BaseTabData {

    List<TabModel> getTabs();
    BaseCell createCell(int position, TabModel tabModel);
    Object getCellData(int position, TabModel tabModel);

}
