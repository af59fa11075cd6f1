/*
 * Lets each list item report its layout id through a factory.
 */
package com.lanvomex.adapter.circle.common.ViewType;

public interface BaseValue {
    int getLayoutId(BaseViewTypeFactory typeFactory);
}
