/*
 * A singleton composable body that renders the scheme test content, differing from
 * SchemeTestLambda1 only in its key and trace label. invoke casts the changed argument to a
 * Number, runs render and returns Unit.
 */
package com.xiaomi.mico.test;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import lambdas.SuspendBlock;

import units.Unit;

final class SchemeTestLambda3 implements SuspendBlock {

   public static final SchemeTestLambda3 INSTANCE = new SchemeTestLambda3();

   SchemeTestLambda3() {
   }

   public final void render(Composer $composer, int $changed) {
      // Only when $changed&3 is 2 and $composer.i() is true does control fall through to
      // $composer.G() without rendering.
      if((($changed & 3) != 2 || !$composer.i())) {
         if(ComposerKt.I()) {
            ComposerKt.traceEventStart(2114214096, $changed, -1, "com.xiaomi.mico.test.ComposableSingletons$SchemeTestActivityKt.lambda-3.<anonymous> (SchemeTestActivity.kt:135)");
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
