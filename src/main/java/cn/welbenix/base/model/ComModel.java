/*
 * Empty subclass of BaseModel; all of its fields and behavior come from BaseModel.
 */
package cn.welbenix.base.model;

import cn.welbenix.base.app.BaseModel;

public class ComModel extends BaseModel {
}
