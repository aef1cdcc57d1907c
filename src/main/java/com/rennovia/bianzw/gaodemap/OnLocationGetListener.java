/*
 * Callback interface whose two methods are each handed a PositionEntity.
 */
package com.rennovia.bianzw.gaodemap;

public interface OnLocationGetListener {
    void onLocationGet(PositionEntity positionEntity);
    void onRegecodeGet(PositionEntity positionEntity);
}
