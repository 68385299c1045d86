package com.dradetro.reusable.data;

/**
 * Posted on the EventBus when an adapter's list becomes empty. Carries no fields; only its type
 * identifies the event.
 */
public class OnEmptyEvent {

}
