/*
 * A singleton composable body that renders the scheme test content. invoke unpacks the two Compose
 * arguments, reading the second as a Number for the changed bitmask, runs render and returns Unit.
 */
package com.xiaomi.mico.test;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import lambdas.SuspendBlock;

import units.Unit;

final class SchemeTestLambda1 implements SuspendBlock {

   public static final SchemeTestLambda1 INSTANCE = new SchemeTestLambda1();

   SchemeTestLambda1() {
   }

   public final void render(Composer $composer, int $changed) {
      // The body is bypassed only when the low two bits of $changed equal 2 and $composer.i() is
      // true; for example, $changed 6 gives 6&3=2. Otherwise the body renders and closes any trace
      // it started.
      if((($changed & 3) != 2 || !$composer.i())) {
         if(ComposerKt.I()) {
            ComposerKt.traceEventStart(-1636275148, $changed, -1, "com.xiaomi.mico.test.ComposableSingletons$SchemeTestActivityKt.lambda-1.<anonymous> (SchemeTestActivity.kt:57)");
         }

         SchemeTestUiKt.showSchemeTestContent(null, $composer, 0, 1);
         if(ComposerKt.I()) {
            ComposerKt.S();
            return;
         }

         return;
      }

      $composer.G();
   }

   @Override
   public Object invoke(Object $composer, Object changed) {
      this.render((Composer)$composer, ((Number)changed).intValue());
      return Unit.INSTANCE;
   }
}
