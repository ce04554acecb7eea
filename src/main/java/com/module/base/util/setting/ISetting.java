/*
 * Contract for objects that supply an Intent from getSetting.
 */
package com.module.base.util.setting;

import android.content.Intent;

public interface ISetting {
     Intent getSetting();
}
