/*
 * Android activity that hosts the app's Capacitor web bridge.
 */
package com.ixnenex.satroulette;

import com.getcapacitor.BridgeActivity;

/**
 * Empty body, so all behavior comes from BridgeActivity.
 */
public class MainActivity extends BridgeActivity {}
