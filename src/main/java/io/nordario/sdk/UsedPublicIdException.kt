package io.nordario.sdk

public class UsedPublicIdException : NordarioVerificationException()
