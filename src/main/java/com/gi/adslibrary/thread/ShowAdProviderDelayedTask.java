package com.gi.adslibrary.thread;

/**
 * A task that shows a provider after a delay. No provider builds one yet.
 */
public abstract class ShowAdProviderDelayedTask implements Runnable {
}
