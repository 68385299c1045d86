/*
 * Empty class with no fields or methods; only its type carries meaning.
 */
package com.dradetro.reusable.widget;

public class OnBackEvent {

}
