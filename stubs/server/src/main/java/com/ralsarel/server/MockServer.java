package com.ralsarel.server;

/** Stand-in for the shop's and the transport backend: placeholder until issue 3 lands. */
public class MockServer {
}
