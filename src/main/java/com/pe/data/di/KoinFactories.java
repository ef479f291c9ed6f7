/*
 * Wraps a Koin bean definition in a single-instance factory, registers that factory on the module
 * under its primary type, and returns it for further use.
 */
package com.pe.data.di;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;

public abstract class KoinFactories {
    public static SingleInstanceFactory createSingleInstanceFactory(BeanDefinition beanDefinition, Module module) {
        SingleInstanceFactory singleInstanceFactory = new SingleInstanceFactory(beanDefinition);
        module.indexPrimaryType(singleInstanceFactory);
        return singleInstanceFactory;
    }
}
