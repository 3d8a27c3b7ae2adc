/*
 * Response type with no fields beyond those it inherits from BaseProtocol.
 */
package com.app.module.protocol.bean;

import com.app.module.BaseProtocol;

public class AppList extends BaseProtocol {
}
