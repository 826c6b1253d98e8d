package com.quavalio.company.lib.event

/**
 * Asks the Flutter page open at this route to close.
 */
class FlutterCloseEvent(val route: String)
