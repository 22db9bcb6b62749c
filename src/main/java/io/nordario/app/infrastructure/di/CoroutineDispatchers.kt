/*
 * Names three dispatcher choices: IO, DEFAULT and MAIN.
 */
package io.nordario.app.infrastructure.di

internal enum class CoroutineDispatchers {
    IO, DEFAULT, MAIN
}
