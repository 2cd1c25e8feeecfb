package com.valdara.android.storm.app;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks ints that are tab types of {@link Constants#TAB_TYPES}.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface WUTabType {
}
