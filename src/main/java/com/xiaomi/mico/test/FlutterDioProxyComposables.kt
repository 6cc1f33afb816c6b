/*
 * Holds four composable lambdas that each render one fixed Chinese string through TextKt.b: a
 * title that receives only a Composer and an Int, and three button labels that also receive a
 * RowScope. Each public field wraps a private singleton object with
 * ComposableLambdaKt.composableLambdaInstance, using a fixed numeric key and false as the second
 * argument. That same key is passed again to ComposerKt.T inside the object's render method.
 * Invoking a field reaches the object's invoke, which forwards to its render method. That method
 * either calls G on the composer or emits the text between the paired ComposerKt.T and
 * ComposerKt.S calls.
 */
package com.xiaomi.mico.test

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.internal.ComposableLambdaKt

/**
 * Composable lambda singletons for the Flutter proxy settings screen:
 * the title and the labels of its submit, cancel and clear buttons.
 */
internal object FlutterDioProxyComposables {
    /**
     * The title lambda has no RowScope parameter, so its render method tests the Int against the
     * masks 3 and 2 instead of 17 and 16.
     */
    val titleLambda: Function2<Composer, Int, Any?> =
        ComposableLambdaKt.composableLambdaInstance(
            -1252850005,
            false,
            FlutterTitleContent,
        )
    /**
     * Button label lambdas take a RowScope as their first argument, but the render methods accept
     * it without ever reading it.
     */
    val submitButtonLambda:
        Function3<RowScope, Composer, Int, Any?> =
        ComposableLambdaKt.composableLambdaInstance(
            -1935326529,
            false,
            SubmitButtonContent,
        )
    val cancelButtonLambda:
        Function3<RowScope, Composer, Int, Any?> =
        ComposableLambdaKt.composableLambdaInstance(
            1652815542,
            false,
            CancelButtonContent,
        )
    val clearButtonLambda:
        Function3<RowScope, Composer, Int, Any?> =
        ComposableLambdaKt.composableLambdaInstance(
            1868401069,
            false,
            ClearButtonContent,
        )

    /**
     * The object is typed Function2<Composer, Int, Unit> while the field expects
     * Function2<Composer, Int, Any?>; it still fits because Unit is a subtype of Any? and the
     * function's return type is covariant.
     */
    private object FlutterTitleContent : Function2<Composer, Int, Unit> {
        fun renderTitle(
            `$composer`: Composer,
            `$force`: Int,
        ) {
            // Skip recomposition when nothing changed and the composer allows skipping
            if ((`$force` and 3) == 2 && `$composer`.i()) {
                `$composer`.G()
            } else {
                // Keep this check and the one after the text identical, so that every T call is
                // matched by an S call.
                if (ComposerKt.I()) {
                    ComposerKt.T(
                        -1252850005,
                        `$force`,
                        -1,
                        "com.xiaomi.mico.test.ComposableSingletons\$FlutterDioProxyActivityKt.lambda-1.<anonymous> (FlutterDioProxyActivity.kt:103)",
                    )
                }
                // Only the text, the composer and the trailing 6, 0 and 131070 are set here; every
                // other argument is null, 0, 0L or false.
                TextKt.b(
                    "Flutter 代理设置",
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    `$composer`,
                    6,
                    0,
                    131070,
                )
                if (ComposerKt.I()) {
                    ComposerKt.S()
                }
            }
        }

        override fun invoke(
            p1: Composer,
            p2: Int,
        ) {
            // Callers of titleLambda land here, and this method only delegates, so rendering
            // changes belong in renderTitle.
            renderTitle(p1, p2)
        }
    }

    private object SubmitButtonContent : Function3<RowScope, Composer, Int, Unit> {
        override fun invoke(p1: RowScope, p2: Composer, p3: Int) {
            renderSubmitButton(p1, p2, p3)
        }

        fun renderSubmitButton(
            `$this$Button`: RowScope,
            `$composer`: Composer,
            `$force`: Int,
        ) {
            // The mask here is 17: a $force of 16 or 48 gives 16 (48 and 17 = 16), which lets G
            // run if i() is true; a $force of 17 or 1 gives 17 or 1, and the label is emitted.
            if ((`$force` and 17) == 16 && `$composer`.i()) {
                `$composer`.G()
            } else {
                if (ComposerKt.I()) {
                    ComposerKt.T(
                        -1935326529,
                        `$force`,
                        -1,
                        "com.xiaomi.mico.test.ComposableSingletons\$FlutterDioProxyActivityKt.lambda-2.<anonymous> (FlutterDioProxyActivity.kt:122)",
                    )
                }
                // The label is 提交 (submit); apart from the string, the arguments match the title
                // call.
                TextKt.b(
                    "提交",
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    `$composer`,
                    6,
                    0,
                    131070,
                )
                if (ComposerKt.I()) {
                    ComposerKt.S()
                }
            }
        }
    }

    private object CancelButtonContent : Function3<RowScope, Composer, Int, Unit> {
        override fun invoke(p1: RowScope, p2: Composer, p3: Int) {
            renderCancelButton(p1, p2, p3)
        }

        fun renderCancelButton(
            `$this$Button`: RowScope,
            `$composer`: Composer,
            `$force`: Int,
        ) {
            // This is the same 17/16 test as the submit button; the three button objects differ
            // only in their key, trace text and label.
            if ((`$force` and 17) == 16 && `$composer`.i()) {
                `$composer`.G()
            } else {
                if (ComposerKt.I()) {
                    ComposerKt.T(
                        1652815542,
                        `$force`,
                        -1,
                        "com.xiaomi.mico.test.ComposableSingletons\$FlutterDioProxyActivityKt.lambda-3.<anonymous> (FlutterDioProxyActivity.kt:145)",
                    )
                }
                // The label is 取消代理 (cancel proxy), with the same fixed argument list as the other
                // labels.
                TextKt.b(
                    "取消代理",
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    `$composer`,
                    6,
                    0,
                    131070,
                )
                if (ComposerKt.I()) {
                    ComposerKt.S()
                }
            }
        }
    }

    private object ClearButtonContent : Function3<RowScope, Composer, Int, Unit> {
        override fun invoke(p1: RowScope, p2: Composer, p3: Int) {
            renderClearButton(p1, p2, p3)
        }

        fun renderClearButton(
            `$this$Button`: RowScope,
            `$composer`: Composer,
            `$force`: Int,
        ) {
            if ((`$force` and 17) == 16 && `$composer`.i()) {
                `$composer`.G()
            } else {
                if (ComposerKt.I()) {
                    ComposerKt.T(
                        1868401069,
                        `$force`,
                        -1,
                        "com.xiaomi.mico.test.ComposableSingletons\$FlutterDioProxyActivityKt.lambda-4.<anonymous> (FlutterDioProxyActivity.kt:160)",
                    )
                }
                // The label is 清除 (clear); ComposerKt.S below closes the trace opened with key
                // 1868401069.
                TextKt.b(
                    "清除",
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    `$composer`,
                    6,
                    0,
                    131070,
                )
                if (ComposerKt.I()) {
                    ComposerKt.S()
                }
            }
        }
    }
}
