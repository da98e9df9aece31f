/*
 * An event type with no fields; the class alone is the signal.
 */
package com.elnoren.mobile.study.event;

public class ConfigUpdateEvent {
}
