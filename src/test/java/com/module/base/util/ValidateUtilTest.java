package com.module.base.util;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ValidateUtilTest {

    @Test
    public void acceptsOnlyElevenDigitMainlandMobiles() {
        assertTrue(ValidateUtil.isMobileNO("13800138000"));
        assertTrue(ValidateUtil.isMobileNO("19900000000"));
        assertFalse(ValidateUtil.isMobileNO(null));
        assertFalse(ValidateUtil.isMobileNO("12800138000"));
        assertFalse(ValidateUtil.isMobileNO("1380013800"));
        assertFalse(ValidateUtil.isMobileNO("138001380001"));
        assertFalse(ValidateUtil.isMobileNO("1380013800a"));
    }
}
