package com.tencent.stat;

/** Stand-in for the Tencent MTA statistics SDK (see StatService). */
public class MtaSDkException extends Exception {
}
