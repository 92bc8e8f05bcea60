/* Stand-in for libmegjb, the billing SDK's native library that CmgameApplication loads: it holds nothing. */
