/*
 * Empty marker class: a posted instance carries no data, only its type.
 */
package com.quavalio.component.user.event

class PhraseRefreshEvent {
}
