/*
 * A singleton composable body that places lambda1 inside BaseDialog.compose. invoke casts the
 * changed argument to a Number, runs render and returns Unit.
 */
package com.xiaomi.mico.test;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import dialogs.BaseDialog;

import lambdas.SuspendBlock;

import units.Unit;

final class SchemeTestLambda2 implements SuspendBlock {

   public static final SchemeTestLambda2 INSTANCE = new SchemeTestLambda2();

   SchemeTestLambda2() {
   }

   public final void render(Composer $composer, int $changed) {
      // The body is skipped only when $changed&3 equals 2 and $composer.i() is true; any other
      // value, such as 1, renders the dialog.
      if((($changed & 3) != 2 || !$composer.i())) {
         if(ComposerKt.I()) {
            ComposerKt.traceEventStart(-2134383024, $changed, -1, "com.xiaomi.mico.test.ComposableSingletons$SchemeTestActivityKt.lambda-2.<anonymous> (SchemeTestActivity.kt:56)");
         }

         // getLambda1 runs SchemeTestComposables's static initializer first if it has not already
         // run, so lambda1 is built before it is used here.
         BaseDialog.compose(false, false, SchemeTestComposables.INSTANCE.getLambda1(), $composer, 384, 3);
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
