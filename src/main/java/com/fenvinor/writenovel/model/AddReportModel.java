/*
 * Adds nothing to BaseModel, so it carries only inherited fields such as code and msg.
 */
package com.fenvinor.writenovel.model;

import com.yoka.baselib.model.BaseModel;

public class AddReportModel extends BaseModel {
}
