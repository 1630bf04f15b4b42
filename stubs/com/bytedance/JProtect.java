// Stand-in for Pangle's JProtect marker annotation: no members, no effect.
package com.bytedance;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface JProtect {
}
