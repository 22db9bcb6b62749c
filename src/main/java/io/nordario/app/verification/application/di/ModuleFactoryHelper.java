/*
 * Wraps a bean definition in a FactoryInstanceFactory, which in Koin yields a new instance per
 * request. It indexes that holder in the module under its primary type and returns it.
 */
package io.nordario.app.verification.application.di;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.module.Module;

public abstract class ModuleFactoryHelper {

    public static FactoryInstanceFactory registerFactory(BeanDefinition beanDefinition, Module module) {
        FactoryInstanceFactory factoryInstanceFactory = new FactoryInstanceFactory(beanDefinition);
        module.indexPrimaryType(factoryInstanceFactory);
        return factoryInstanceFactory;
    }
}
