/*
 * Fieldless class whose instances carry no data beyond their type.
 */
package com.ralvevex.app6424.model.eventbus

class UnauthorizedReceivedEvent
