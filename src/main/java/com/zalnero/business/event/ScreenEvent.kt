/*
 * Three payload-free screen events, distinguished only by their class type.
 */
package com.zalnero.business.event

class ScreenEvent {
    class ScreenPresent
    class ScreenOn
    class ScreenOff
}
