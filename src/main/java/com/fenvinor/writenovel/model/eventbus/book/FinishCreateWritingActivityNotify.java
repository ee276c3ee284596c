/*
 * An event that carries no data: its type is the whole message.
 */
package com.fenvinor.writenovel.model.eventbus.book;

public class FinishCreateWritingActivityNotify {
}
