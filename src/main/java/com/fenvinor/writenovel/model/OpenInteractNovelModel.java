/*
 * Empty BaseModel subclass, so only inherited fields such as code and msg are present.
 */
package com.fenvinor.writenovel.model;

import com.yoka.baselib.model.BaseModel;

public class OpenInteractNovelModel extends BaseModel {
}
