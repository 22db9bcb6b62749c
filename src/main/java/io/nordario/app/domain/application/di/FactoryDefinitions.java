/*
 * Builds a Koin factory, which makes a new instance on each request, from a bean definition and
 * registers it in a module in one call.
 */
package io.nordario.app.domain.application.di;

import androidx.annotation.NonNull;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.module.Module;

public abstract class FactoryDefinitions {
    @NonNull
    public static <T> FactoryInstanceFactory<T> createFactory(@NonNull BeanDefinition<T> beanDefinition, @NonNull Module module) {
        FactoryInstanceFactory<T> instanceFactory = new FactoryInstanceFactory<>(beanDefinition);
        // The factory is indexed under the definition's primary type before it is returned, so the
        // caller gets the registered object.
        module.indexPrimaryType(instanceFactory);
        return instanceFactory;
    }
}
