/*
 * Empty class with no members, fields or implemented interface.
 */
package com.module.base.util.setting.support;

public class XiaoMi {
}
