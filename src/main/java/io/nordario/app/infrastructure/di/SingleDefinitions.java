/*
 * Wraps a Koin bean definition in a single-instance factory, which creates its instance once and
 * reuses it, then indexes it in a module under its primary type.
 */
package io.nordario.app.infrastructure.di;

import androidx.annotation.NonNull;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;

public abstract class SingleDefinitions {
    @NonNull
    public static <T> SingleInstanceFactory<T> declareSingle(@NonNull BeanDefinition<T> beanDefinition, @NonNull Module module) {
        SingleInstanceFactory<T> instanceFactory = new SingleInstanceFactory<>(beanDefinition);
        module.indexPrimaryType(instanceFactory);
        return instanceFactory;
    }
}
