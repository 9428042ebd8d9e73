/*
 * Event class with no fields or methods; only its type carries meaning.
 */
package com.dordatec.mellera.v3.bean.video;

public class RefreshVideoListEvent
{}
