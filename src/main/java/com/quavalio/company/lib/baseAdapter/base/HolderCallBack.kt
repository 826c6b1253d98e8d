package com.quavalio.company.lib.baseAdapter.base

 /**
  * Empty marker interface; it declares no members for implementers to provide.
  */
 interface HolderCallBack
