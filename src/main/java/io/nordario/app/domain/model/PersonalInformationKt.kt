package io.nordario.app.domain.model
