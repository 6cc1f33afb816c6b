/*
 * Builds three composable lambdas once, in the static initializer, from the SchemeTestLambda
 * singletons. Each is wrapped with the same key that its render method passes to traceEventStart.
 * INSTANCE is the shared access point, and getLambda1 and getLambda2 return the stored wrappers.
 */
package com.xiaomi.mico.test;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import lambdas.SuspendBlock;

public final class SchemeTestComposables {

   private static SuspendBlock lambda1;
   private static SuspendBlock lambda2;
   private static SuspendBlock lambda3;
   public static final SchemeTestComposables INSTANCE = new SchemeTestComposables();

   static {
      lambda1 = ComposableLambdaKt.composableLambdaInstance(-1636275148, false, SchemeTestLambda1.INSTANCE);
      lambda2 = ComposableLambdaKt.composableLambdaInstance(-2134383024, false, SchemeTestLambda2.INSTANCE);
      lambda3 = ComposableLambdaKt.composableLambdaInstance(2114214096, false, SchemeTestLambda3.INSTANCE);
   }

   public final SuspendBlock getLambda1() {
      return lambda1;
   }

   public final SuspendBlock getLambda2() {
      return lambda2;
   }

}
