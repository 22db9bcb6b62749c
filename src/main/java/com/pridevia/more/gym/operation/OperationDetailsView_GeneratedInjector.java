/*
 * Declares the method Hilt calls to inject fields into an OperationDetailsView.
 */
package com.pridevia.more.gym.operation;

public interface OperationDetailsView_GeneratedInjector {
  void injectOperationDetailsView(OperationDetailsView operationDetailsView);
}
