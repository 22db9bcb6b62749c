/*
 * Pairs a Koin module with an instance factory as a KoinDefinition, then returns the Kotlin class
 * object for the given Java type.
 */
package io.nordario.app.domain.application.di.resources.internal;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import org.koin.core.definition.KoinDefinition;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.module.Module;

public abstract class ResourceDefinitions {
    @NonNull
    public static <T> KClass<T> registerKClass(@NonNull Module module, @NonNull FactoryInstanceFactory<T> factory, @NonNull Class<T> type) {
        new KoinDefinition<>(module, factory);
        // The returned KClass depends only on type, not on module or factory.
        return Reflection.getOrCreateKotlinClass(type);
    }
}
