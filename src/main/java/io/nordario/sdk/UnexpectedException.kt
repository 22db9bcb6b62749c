package io.nordario.sdk

public class UnexpectedException : NordarioVerificationException()
