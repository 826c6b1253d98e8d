package com.quavalio.company.resume.dialog

/**
 * One choice of a filter popup: the key sent to the server, the text shown and whether it is chosen.
 */
class FilterEntity(var key: String?, var content: String?, var selected: Boolean = false)
