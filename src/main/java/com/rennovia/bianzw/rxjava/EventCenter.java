/*
 * Pairs an integer event code with optional typed data, with no setters; the push handlers post
 * these on RxBus.
 */
package com.rennovia.bianzw.rxjava;

public class EventCenter<T> {
  private int eventCode = -1;
  private T data;

  public EventCenter(int eventCode, T data) {
    this.eventCode = eventCode;
    this.data = data;
  }

  /**
   * Leaves data null for events that carry only a code.
   */
  public EventCenter(int eventCode) {
    this(eventCode, null);
  }



  public int getEventCode() {
    return eventCode;
  }

  public T getData(){
    return data;
  }
}
