/*
 * Empty marker event type; its class alone carries the signal.
 */
package com.quavalio.company.lib.event

class GiftEffectEvent
