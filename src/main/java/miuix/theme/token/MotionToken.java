/*
 * Holds a fixed catalog of animation parameter sets and turns any one of them into a flat float
 * array. Each public static preset is built when the class initializes, by passing 34 positional
 * arguments to create. create feeds them through one nested Builder per spec, nine in all, and
 * then through MotionTokenBuilder. toFloatArray allocates a zeroed 42-slot array and hands it to
 * five private writers, each filling its own fixed range of indices. The duration spec is stored
 * on the token but never written to the array. The builders hold mutable state only until build();
 * the specs they produce expose final fields.
 */
package miuix.theme.token;

/**
 * 运动令牌类，定义了动画运动相关的各种参数
 * 使用建造者模式进行构建
 */
public class MotionToken {

    // 每个预设的参数按行依次为：摩擦、阻尼、缩放、透明度、偏移、模糊、边缘、裁剪、时长
    public static final MotionToken presetJ = create(
            new float[]{}, 0.2f, 2.0f, 0.24f, 0.26f, new float[]{},
            0.05f, new float[]{}, 0f, 0.4f, 1.5f, 1f,
            50f, 4f, 60f, 600f,
            2f, 0.6f,
            new float[]{}, 1.4f, 0.8f, 1.4f, 1f,
            1.5f,
            0f, 0f, 0f, 0f,
            0f, 0f, 0f, new float[]{},
            30, 500);

    /**
     * Like every preset here, this one passes an empty array for all five array parameters. So the
     * weights, levels, damping curve, offsets and clip curve slots of toFloatArray stay 0, and
     * only the scalar slots carry data. Here slot 4 gets 0.15 and slot 10 gets 0.
     */
    public static final MotionToken presetK = create(
            new float[]{}, 0.15f, 2.0f, 0.26f, 0.26f, new float[]{},
            0f, new float[]{}, 0.15f, 0.4f, 1.2f, 1f,
            14f, 2f, 100f, 1000f,
            0.75f, 1.5f,
            new float[]{}, 1f, 1.4f, 0.8f, 1f,
            3f,
            0f, 0f, 0f, 0f,
            0f, 0f, 0f, new float[]{},
            150, 500);

    /**
     * Only this preset and presetCc pass a non-zero second edge value, so values[34] is 0.08 here
     * and values[33] is 1.5. Its start duration of 8 is the smallest among the presets.
     */
    public static final MotionToken presetL = create(
            new float[]{}, 0.24f, 1.6f, 0.14f, 0.2f, new float[]{},
            0.01f, new float[]{}, 0.3f, 0.5f, 1.5f, 1f,
            20f, 1.6f, 100f, 110f,
            1.2f, 1.4f,
            new float[]{}, 1.1f, 0.5f, 0.3f, 1f,
            1.4f,
            1.5f, 0.08f, 0f, 0f,
            0f, 0f, 0f, new float[]{},
            8, 500);

    /**
     * The last value of the fifth row, offsetRest, is 1.12 rather than 1. writeScaleOffset puts it
     * in values[31].
     */
    public static final MotionToken presetM = create(
            new float[]{}, 0.2f, 2.6f, 0.06f, 0.1f, new float[]{},
            0.05f, new float[]{}, 0f, 0.4f, 0.97f, 1f,
            50f, 4f, 60f, 600f,
            2f, 1f,
            new float[]{}, 1.2f, 0.8f, 1.4f, 1.12f,
            3f,
            0f, 0f, 0f, 0f,
            0f, 0f, 0f, new float[]{},
            36, 500);

    /**
     * Start and end durations are both 120, where many presets use 500 for the end. Duration never
     * reaches toFloatArray, so these two numbers are visible only through the duration field.
     */
    public static final MotionToken presetN = create(
            new float[]{}, 0.24f, 1.4f, 0.28f, 0.4f, new float[]{},
            0.05f, new float[]{}, 0.2f, 0.3f, 1f, 1f,
            50f, 4f, 80f, 1200f,
            1.2f, 1f,
            new float[]{}, 1.6f, 0.8f, 1.4f, 1f,
            4f,
            2.6f, 0f, 0f, 0f,
            0f, 0f, 0f, new float[]{},
            120, 120);

    /**
     * The first edge value of 1 lands in values[33]. The other three edge slots stay 0.
     */
    public static final MotionToken presetO = create(
            new float[]{}, 0.16f, 1.5f, 0.21f, 0.12f, new float[]{},
            0.03f, new float[]{}, 0f, 0.2f, 1.4f, 1f,
            60f, 4f, 60f, 600f,
            1f, 0.6f,
            new float[]{}, 1.5f, 1f, 1.4f, 1f,
            2f,
            1f, 0f, 0f, 0f,
            0f, 0f, 0f, new float[]{},
            36, 500);

    /**
     * Tracing the first row through writeFriction gives values[4] = 0.2, values[5] = 1.5,
     * values[6] = 0.24 and values[7] = 0.1. Slots 0 to 3 and 8 to 9 stay 0 because the arrays are
     * empty.
     */
    public static final MotionToken presetP = create(
            new float[]{}, 0.2f, 1.5f, 0.24f, 0.1f, new float[]{},
            0.03f, new float[]{}, 0f, 0.3f, 1.2f, 1f,
            60f, 4f, 60f, 600f,
            1f, 0.6f,
            new float[]{}, 1.2f, 0.6f, 1.4f, 1f,
            3f,
            0f, 0f, 0f, 0f,
            0f, 0f, 0f, new float[]{},
            36, 500);

    /**
     * Differs from presetRr in only three places. Here stiffness is 0.3 and mass is 0.2, where
     * presetRr has 0.2 and 0.1. Here the damping ratio is 0.04, where presetRr has 0.02. These
     * reach slots 4, 6 and 10 respectively.
     */
    public static final MotionToken presetQq = create(
            new float[]{}, 0.3f, 2.0f, 0.2f, 0f, new float[]{},
            0.04f, new float[]{}, 0f, 1f, 1f, 1f,
            60f, 4f, 80f, 600f,
            1f, 0.8f,
            new float[]{}, 1.4f, 0.8f, 1.4f, 1f,
            3f,
            0f, 0f, 0f, 0f,
            0f, 0f, 0f, new float[]{},
            36, 500);

    /**
     * Apart from the three values noted at presetQq, every argument matches presetQq. The two
     * tokens are still separate objects with separate spec instances.
     */
    public static final MotionToken presetRr = create(
            new float[]{}, 0.2f, 2.0f, 0.1f, 0f, new float[]{},
            0.02f, new float[]{}, 0f, 1f, 1f, 1f,
            60f, 4f, 80f, 600f,
            1f, 0.8f,
            new float[]{}, 1.4f, 0.8f, 1.4f, 1f,
            3f,
            0f, 0f, 0f, 0f,
            0f, 0f, 0f, new float[]{},
            36, 500);

    /**
     * The scale row 60, 4, 80, 600 becomes values[19] to values[22] in that order.
     */
    public static final MotionToken presetSs = create(
            new float[]{}, 0.2f, 3.0f, 0.2f, 0f, new float[]{},
            0.04f, new float[]{}, 0f, 0.8f, 1.5f, 1f,
            60f, 4f, 80f, 600f,
            1f, 0.8f,
            new float[]{}, 2.4f, 1.6f, 1.4f, 1f,
            3f,
            0f, 0f, 0f, 0f,
            0f, 0f, 0f, new float[]{},
            36, 500);

    /**
     * At 0.5, this preset's first scalar argument is higher than in most presets, which use 0.15
     * to 0.3. It is written to values[4].
     */
    public static final MotionToken presetTt = create(
            new float[]{}, 0.5f, 1.2f, 0.06f, 0.1f, new float[]{},
            0.05f, new float[]{}, 0f, 0.3f, 1.2f, 1f,
            50f, 4f, 80f, 600f,
            1f, 0.8f,
            new float[]{}, 1.2f, 0.8f, 1.4f, 1.12f,
            3f,
            0f, 0f, 0f, 0f,
            0f, 0f, 0f, new float[]{},
            40, 500);

    public static final MotionToken presetU = create(
            new float[]{}, 0.2f, 2.0f, 0.14f, 0.1f, new float[]{},
            0.02f, new float[]{}, 0f, 0.2f, 1.2f, 1f,
            50f, 4f, 80f, 600f,
            1f, 0.8f,
            new float[]{}, 2.2f, 1.6f, 1.4f, 1.12f,
            3f,
            0f, 0f, 0f, 0f,
            0f, 0f, 0f, new float[]{},
            40, 500);

    /**
     * The third friction scalar (mass) is 0 here. In the output array a preset value of 0 looks
     * the same as a section that was never set.
     */
    public static final MotionToken presetV = create(
            new float[]{}, 0.2f, 1.2f, 0f, 0.4f, new float[]{},
            0.02f, new float[]{}, 0.26f, 0.3f, 1.8f, 1f,
            40f, 4f, 80f, 1000f,
            1f, 0.8f,
            new float[]{}, 1.8f, 1f, 1.4f, 1f,
            3f,
            0f, 0f, 0f, 0f,
            0f, 0f, 0f, new float[]{},
            40, 500);

    /**
     * The fifth row ends 1f, 1.12f, so offsetPeak is 1 and offsetRest is 1.12. These go to
     * values[30] and values[31].
     */
    public static final MotionToken presetW = create(
            new float[]{}, 0.15f, 2.2f, 0.08f, 0.2f, new float[]{},
            0.05f, new float[]{}, 0.15f, 0.4f, 1.2f, 1f,
            50f, 4f, 80f, 600f,
            1f, 0.8f,
            new float[]{}, 1.8f, 1f, 1f, 1.12f,
            3f,
            0f, 0f, 0f, 0f,
            0f, 0f, 0f, new float[]{},
            100, 500);

    public static final MotionToken presetX = create(
            new float[]{}, 0.56f, 2.0f, 0.18f, 0.26f, new float[]{},
            0.05f, new float[]{}, 0.6f, 0.9f, 1.2f, 1f,
            50f, 4f, 80f, 600f,
            1f, 0.8f,
            new float[]{}, 1.4f, 0.8f, 1.4f, 1f,
            3f,
            0f, 0f, 0f, 0f,
            0f, 0f, 0f, new float[]{},
            50, 500);

    /**
     * Both durations are 110, and the first edge value of 2.4 goes to values[33].
     */
    public static final MotionToken presetY = create(
            new float[]{}, 0.15f, 1.4f, 0.08f, 0.2f, new float[]{},
            0.03f, new float[]{}, 0.2f, 0.3f, 1f, 1f,
            60f, 4f, 80f, 1200f,
            1.2f, 1f,
            new float[]{}, 1.4f, 0.8f, 1.4f, 1f,
            3f,
            2.4f, 0f, 0f, 0f,
            0f, 0f, 0f, new float[]{},
            110, 110);

    /**
     * The mass argument is negative (-0.02). No setter or writer checks ranges, so values[6] comes
     * out as -0.02 unchanged.
     */
    public static final MotionToken presetZ = create(
            new float[]{}, 0.24f, 1.4f, -0.02f, 0.3f, new float[]{},
            0.03f, new float[]{}, 0.2f, 0.3f, 1f, 1f,
            60f, 4f, 80f, 1200f,
            1.2f, 1f,
            new float[]{}, 1.6f, 0.8f, 1.4f, 1.12f,
            4f,
            2f, 0f, 0f, 0f,
            0f, 0f, 0f, new float[]{},
            110, 110);

    /**
     * The fifth-row values 1f, 0.8f, 1.4f, 1.12f fill values[28] to values[31] as 1, 0.8, 1.4 and
     * 1.12.
     */
    public static final MotionToken presetAa = create(
            new float[]{}, 0.24f, 1.4f, 0.14f, 0.14f, new float[]{},
            0.03f, new float[]{}, 0.2f, 0.3f, 1f, 1f,
            60f, 4f, 80f, 1200f,
            0.6f, 0.8f,
            new float[]{}, 1f, 0.8f, 1.4f, 1.12f,
            4f,
            2f, 0f, 0f, 0f,
            0f, 0f, 0f, new float[]{},
            120, 120);

    /**
     * Differs from presetAa only in offsetRest and the first edge value. offsetRest is 1 instead
     * of 1.12, and the edge value is 2.6 instead of 2. That changes values[31] and values[33].
     */
    public static final MotionToken presetBb = create(
            new float[]{}, 0.24f, 1.4f, 0.14f, 0.14f, new float[]{},
            0.03f, new float[]{}, 0.2f, 0.3f, 1f, 1f,
            60f, 4f, 80f, 1200f,
            0.6f, 0.8f,
            new float[]{}, 1f, 0.8f, 1.4f, 1f,
            4f,
            2.6f, 0f, 0f, 0f,
            0f, 0f, 0f, new float[]{},
            120, 120);

    /**
     * The only preset with a non-zero third edge value. Its edge row 2, -0.2, 1, 0 fills
     * values[33] to values[36], and its mass of -0.18 passes into values[6] as is.
     */
    public static final MotionToken presetCc = create(
            new float[]{}, 0.3f, 1.8f, -0.18f, 0.1f, new float[]{},
            0.06f, new float[]{}, 0.16f, 0.3f, 1.1f, 1f,
            60f, 4f, 80f, 600f,
            1f, 0.8f,
            new float[]{}, 1.8f, 1.2f, 1.4f, 1f,
            3f,
            2f, -0.2f, 1f, 0f,
            0f, 0f, 0f, new float[]{},
            36, 500);

    public static final MotionToken presetDd = create(
            new float[]{}, 0.2f, 2.0f, 0.1f, 0.01f, new float[]{},
            0.02f, new float[]{}, 0f, 0.5f, 1.5f, 1f,
            60f, 4f, 80f, 600f,
            1f, 0.8f,
            new float[]{}, 1.4f, 0.8f, 1.4f, 1f,
            3f,
            0f, 0f, 0f, 0f,
            0f, 0f, 0f, new float[]{},
            36, 500);

    /**
     * The damping spring scale of 0.4 goes to values[17]. The offset start and end of 3 and 2 go
     * to values[28] and values[29].
     */
    public static final MotionToken presetEe = create(
            new float[]{}, 0.2f, 2.0f, -0.02f, 0.3f, new float[]{},
            0.05f, new float[]{}, 0f, 0.2f, 0.4f, 1f,
            60f, 4f, 80f, 1200f,
            1.2f, 1f,
            new float[]{}, 3f, 2f, 1.4f, 1.12f,
            4f,
            2f, 0f, 0f, 0f,
            0f, 0f, 0f, new float[]{},
            110, 110);

    public static final MotionToken presetFf = create(
            new float[]{}, 0.52f, 2.0f, -0.02f, 0.3f, new float[]{},
            0.05f, new float[]{}, 0.15f, 0.9f, 0.4f, 1f,
            60f, 4f, 80f, 1200f,
            1.2f, 1f,
            new float[]{}, 3f, 2f, 1.4f, 1.12f,
            4f,
            2f, 0f, 0f, 0f,
            0f, 0f, 0f, new float[]{},
            110, 110);

    /**
     * Identical to presetHh except for the fourth damping argument (springOffset). It is 0.8 here
     * and 0.7 there, which is values[16] in the output.
     */
    public static final MotionToken presetGg = create(
            new float[]{}, 0.3f, 1.0f, 1.0f, 0.6f, new float[]{},
            0f, new float[]{}, 0.5f, 0.8f, 1.8f, 1f,
            60f, 4f, 80f, 600f,
            1f, 0.6f,
            new float[]{}, 1.6f, 1.2f, 1.4f, 1f,
            3f,
            0f, 0f, 0f, 0f,
            0f, 0f, 0f, new float[]{},
            36, 500);

    public static final MotionToken presetHh = create(
            new float[]{}, 0.3f, 1.0f, 1.0f, 0.6f, new float[]{},
            0f, new float[]{}, 0.5f, 0.7f, 1.8f, 1f,
            60f, 4f, 80f, 600f,
            1f, 0.6f,
            new float[]{}, 1.6f, 1.2f, 1.4f, 1f,
            3f,
            0f, 0f, 0f, 0f,
            0f, 0f, 0f, new float[]{},
            36, 500);

    /**
     * The friction threshold is 0, so values[7] is 0. The alpha pair 0.75 and 0.8 fills values[23]
     * and values[24].
     */
    public static final MotionToken presetIi = create(
            new float[]{}, 0.3f, 1.5f, 1.0f, 0f, new float[]{},
            0.05f, new float[]{}, 0.5f, 0.6f, 1.6f, 1f,
            60f, 4f, 80f, 600f,
            0.75f, 0.8f,
            new float[]{}, 1.6f, 1.2f, 1.4f, 1f,
            3f,
            0f, 0f, 0f, 0f,
            0f, 0f, 0f, new float[]{},
            36, 500);

    public static final MotionToken presetJj = create(
            new float[]{}, 0.3f, 1.0f, 0.7f, 0.2f, new float[]{},
            0.05f, new float[]{}, 0.5f, 0.8f, 1.45f, 1f,
            60f, 4f, 80f, 600f,
            0.75f, 0.8f,
            new float[]{}, 1f, 0.6f, 1.4f, 1f,
            3f,
            0f, 0f, 0f, 0f,
            0f, 0f, 0f, new float[]{},
            36, 500);

    public static final MotionToken presetKk = create(
            new float[]{}, 0.3f, 2.0f, 0.8f, 0.2f, new float[]{},
            0.05f, new float[]{}, 0.5f, 0.6f, 1.45f, 1f,
            60f, 4f, 80f, 600f,
            0.75f, 0.8f,
            new float[]{}, 2f, 1.4f, 1.4f, 1f,
            3f,
            0f, 0f, 0f, 0f,
            0f, 0f, 0f, new float[]{},
            36, 500);

    public static final MotionToken presetLl = create(
            new float[]{}, 0.15f, 2.0f, 0.18f, 0.26f, new float[]{},
            0.05f, new float[]{}, 0.15f, 0.4f, 1.2f, 1f,
            50f, 4f, 80f, 600f,
            1f, 0.8f,
            new float[]{}, 2f, 1.6f, 1.4f, 1f,
            3f,
            0f, 0f, 0f, 0f,
            0f, 0f, 0f, new float[]{},
            50, 500);

    /**
     * The only preset whose durations are 40 and 120. Its first edge value of 3 goes to
     * values[33].
     */
    public static final MotionToken presetMm = create(
            new float[]{}, 0.15f, 1f, 0.3f, 0.2f, new float[]{},
            0.02f, new float[]{}, 0.15f, 0.4f, 1.36f, 1f,
            72f, 4f, 80f, 1200f,
            1.4f, 0.8f,
            new float[]{}, 1.8f, 1.4f, 1.4f, 1.12f,
            3f,
            3f, 0f, 0f, 0f,
            0f, 0f, 0f, new float[]{},
            40, 120);

    public static final MotionToken presetNn = create(
            new float[]{}, 0.2f, 1.4f, 0.1f, 0.3f, new float[]{},
            0.02f, new float[]{}, 0.2f, 0.3f, 1f, 1f,
            60f, 4f, 80f, 1200f,
            1.2f, 1f,
            new float[]{}, 1.8f, 1.4f, 1.4f, 1.12f,
            3f,
            4f, 0f, 0f, 0f,
            0f, 0f, 0f, new float[]{},
            120, 120);

    /**
     * The damping ratio is 0, so values[10] is 0. The second friction scalar of 3 goes to
     * values[5].
     */
    public static final MotionToken presetOo = create(
            new float[]{}, 0.15f, 3f, 0.3f, 0.2f, new float[]{},
            0f, new float[]{}, 0.15f, 0.4f, 1.36f, 1f,
            60f, 4f, 80f, 1000f,
            1.2f, 0.6f,
            new float[]{}, 2f, 1.8f, 1.4f, 1.12f,
            3f,
            0f, 0f, 0f, 0f,
            0f, 0f, 0f, new float[]{},
            40, 500);

    public static final MotionToken presetPp = create(
            new float[]{}, 0.2f, 1.2f, 0.15f, 0.4f, new float[]{},
            0.02f, new float[]{}, 0.26f, 0.3f, 1.8f, 1f,
            72f, 4f, 80f, 1000f,
            1f, 0.8f,
            new float[]{}, 1.6f, 1f, 1.4f, 1f,
            3f,
            0f, 0f, 0f, 0f,
            0f, 0f, 0f, new float[]{},
            40, 500);

    /**
     * The first friction scalar of 0.8 goes to values[4]. The offset start of 3 goes to
     * values[28].
     */
    public static final MotionToken presetQq2 = create(
            new float[]{}, 0.8f, 1.8f, 1f, 0.6f, new float[]{},
            0.02f, new float[]{}, 0.4f, 1f, 1.4f, 1f,
            60f, 4f, 80f, 1200f,
            1.2f, 1f,
            new float[]{}, 3f, 1f, 1.4f, 1f,
            4f,
            0f, 0f, 0f, 0f,
            0f, 0f, 0f, new float[]{},
            120, 120);

    public static final MotionToken presetR = create(
            new float[]{}, 0.8f, 2.0f, 0.8f, 0.6f, new float[]{},
            0.02f, new float[]{}, 0.3f, 1f, 1.4f, 1f,
            60f, 4f, 80f, 1200f,
            1.2f, 1f,
            new float[]{}, 1f, 0.5f, 1.4f, 1f,
            4f,
            0f, 0f, 0f, 0f,
            0f, 0f, 0f, new float[]{},
            120, 120);

    public static final MotionToken presetSs2 = create(
            new float[]{}, 0.8f, 2.0f, 0.2f, 0.6f, new float[]{},
            0.02f, new float[]{}, 0.3f, 1f, 1.4f, 1f,
            60f, 4f, 80f, 1200f,
            1.2f, 1f,
            new float[]{}, 2f, 1f, 1.4f, 1f,
            4f,
            0f, 0f, 0f, 0f,
            0f, 0f, 0f, new float[]{},
            120, 120);

    /**
     * Declared last. Static fields initialize in the order written, so this is the final preset
     * created when the class loads.
     */
    public static final MotionToken presetT = create(
            new float[]{}, 0.2f, 2.0f, 1f, 0f, new float[]{},
            0f, new float[]{}, 0f, 0.4f, 0.92f, 1f,
            60f, 4f, 60f, 600f,
            2f, 0.6f,
            new float[]{}, 1.8f, 1.2f, 1.4f, 1f,
            1.5f,
            0f, 0f, 0f, 0f,
            0f, 0f, 0f, new float[]{},
            30, 500);

    // 摩擦规格
    public final FrictionSpec friction;
    // 阻尼规格
    public final DampingSpec damping;
    // 缩放规格
    public final ScaleSpec scale;
    // 透明度规格
    public final AlphaSpec alpha;
    // 偏移规格
    public final OffsetSpec offset;
    // 模糊规格
    public final BlurSpec blur;
    // 边缘规格
    public final EdgeSpec edge;
    // 裁剪规格
    public final ClipSpec clip;
    // 时长规格
    public final DurationSpec duration;

    /**
     * 创建运动令牌实例的工厂方法
     *
     * @param frictionWeights         摩擦权重数组
     * @param frictionStiffness       摩擦刚度
     * @param frictionDampingRatio    摩擦阻尼比
     * @param frictionMass            摩擦质量
     * @param frictionThreshold       摩擦阈值
     * @param frictionLevels          摩擦级别数组
     * @param dampingRatio            阻尼比例
     * @param dampingCurve            阻尼曲线数组
     * @param dampingGain             阻尼增益
     * @param dampingSpringOffset     阻尼弹簧偏移
     * @param dampingSpringScale      阻尼弹簧缩放
     * @param dampingLimit            阻尼限制
     * @param scaleMin                最小缩放值
     * @param scaleMax                最大缩放值
     * @param scalePivot              缩放支点
     * @param scaleStep               缩放步长
     * @param alphaStart              透明度起始值
     * @param alphaEnd                透明度结束值
     * @param offsetValues            偏移值数组
     * @param offsetStart             偏移起始值
     * @param offsetEnd               偏移结束值
     * @param offsetPeak              偏移峰值
     * @param offsetRest              偏移静止值
     * @param blurRadius              模糊半径
     * @param edgeLeft                左边缘
     * @param edgeTop                 上边缘
     * @param edgeRight               右边缘
     * @param edgeBottom              下边缘
     * @param clipMin                 最小裁剪值
     * @param clipMax                 最大裁剪值
     * @param clipPivot               裁剪支点
     * @param clipCurve               裁剪曲线数组
     * @param durationStart           开始时长
     * @param durationEnd             结束时长
     * @return 新创建的MotionToken实例
     */
    static MotionToken create(
            float[] frictionWeights, float frictionStiffness, float frictionDampingRatio, float frictionMass, float frictionThreshold, float[] frictionLevels,
            float dampingRatio, float[] dampingCurve, float dampingGain, float dampingSpringOffset, float dampingSpringScale, float dampingLimit,
            float scaleMin, float scaleMax, float scalePivot, float scaleStep,
            float alphaStart, float alphaEnd,
            float[] offsetValues, float offsetStart, float offsetEnd, float offsetPeak, float offsetRest,
            float blurRadius,
            float edgeLeft, float edgeTop, float edgeRight, float edgeBottom,
            float clipMin, float clipMax, float clipPivot, float[] clipCurve,
            int durationStart, int durationEnd) {
        // Builds each of the nine specs with its own Builder and sets every field explicitly
        // before assembling the token. A token from create therefore never has a null spec, and
        // none of toFloatArray's null guards skip a section for it. Array arguments are kept by
        // reference, except offsetValues, which OffsetSpec clones. A null array argument stays
        // null in the friction, damping and clip specs, but becomes three zeros in OffsetSpec.
        return new MotionTokenBuilder()
                .setFriction(new FrictionSpec.Builder()
                        .setWeights(frictionWeights)
                        .setStiffness(frictionStiffness)
                        .setDampingRatio(frictionDampingRatio)
                        .setMass(frictionMass)
                        .setThreshold(frictionThreshold)
                        .setLevels(frictionLevels)
                        .build())
                .setDamping(new DampingSpec.Builder()
                        .setRatio(dampingRatio)
                        .setCurve(dampingCurve)
                        .setGain(dampingGain)
                        .setSpringOffset(dampingSpringOffset)
                        .setSpringScale(dampingSpringScale)
                        .setLimit(dampingLimit)
                        .build())
                .setScale(new ScaleSpec.Builder()
                        .setMinScale(scaleMin)
                        .setMaxScale(scaleMax)
                        .setPivotScale(scalePivot)
                        .setStepScale(scaleStep)
                        .build())
                .setAlpha(new AlphaSpec.Builder()
                        .setStartAlpha(alphaStart)
                        .setEndAlpha(alphaEnd)
                        .build())
                .setOffset(new OffsetSpec.Builder()
                        .setOffsets(offsetValues)
                        .setStartOffset(offsetStart)
                        .setEndOffset(offsetEnd)
                        .setPeakOffset(offsetPeak)
                        .setRestOffset(offsetRest)
                        .build())
                .setBlur(new BlurSpec.Builder()
                        .setRadius(blurRadius)
                        .build())
                .setEdge(new EdgeSpec.Builder()
                        .setLeftEdge(edgeLeft)
                        .setTopEdge(edgeTop)
                        .setRightEdge(edgeRight)
                        .setBottomEdge(edgeBottom)
                        .build())
                .setClip(new ClipSpec.Builder()
                        .setMinClip(clipMin)
                        .setMaxClip(clipMax)
                        .setClipPivot(clipPivot)
                        .setClipCurve(clipCurve)
                        .build())
                .setDuration(new DurationSpec.Builder()
                        .setStartDuration(durationStart)
                        .setEndDuration(durationEnd)
                        .build())
                .build();
    }

    /**
     * 将摩擦参数设置到float数组中
     *
     * @param values float数组，用于存储摩擦参数
     */
    private void writeFriction(float[] values) {
        // A token built through MotionTokenBuilder without setFriction has a null friction. In
        // that case slots 0 to 9 keep the zeros of the new array.
        if (friction != null) {
            // Copies at most four weights into slots 0 to 3. A longer array is cut off; a shorter
            // one leaves the remaining slots at 0. For weights {0.5, 0.3}, slots 0 and 1 get those
            // values and slots 2 and 3 stay 0.
            if (friction.weights != null) {
                for (int i = 0; i < Math.min(friction.weights.length, 4); i++) {
                    values[i] = friction.weights[i];
                }
            }
            // Slots 4 to 7 hold the four friction scalars in the order create receives them. For
            // presetJ that is 0.2, 2.0, 0.24 and 0.26.
            values[4] = friction.stiffness;
            values[5] = friction.dampingRatio;
            values[6] = friction.mass;
            values[7] = friction.threshold;
            // Levels use slots 8 and 9 only. The cap of two keeps them from spilling into slot 10,
            // which writeDamping owns.
            if (friction.levels != null) {
                for (int i = 0; i < Math.min(friction.levels.length, 2); i++) {
                    values[8 + i] = friction.levels[i];
                }
            }
        }
    }

    /**
     * 将模糊和边缘参数设置到float数组中
     *
     * @param values float数组，用于存储模糊和边缘参数
     */
    private void writeBlurEdge(float[] values) {
        // Blur and edge are checked separately. A missing blur spec leaves slot 32 at 0 while the
        // edges are still written, and the reverse also holds.
        if (blur != null) {
            values[32] = blur.radius;
        }
        if (edge != null) {
            // Slots 33 to 36 follow the order left, top, right, bottom. For presetCc they become
            // 2, -0.2, 1 and 0.
            values[33] = edge.leftEdge;
            values[34] = edge.topEdge;
            values[35] = edge.rightEdge;
            values[36] = edge.bottomEdge;
        }
    }

    /**
     * 将阻尼参数设置到float数组中
     *
     * @param values float数组，用于存储阻尼参数
     */
    private void writeDamping(float[] values) {
        // Returns early when there is no damping spec, which leaves slots 10 to 18 at 0.
        if (damping == null) {
            return;
        }
        values[10] = damping.ratio;
        // Up to four curve values go to slots 11 to 14, right after the ratio in slot 10. The cap
        // keeps the loop inside that range, so a longer curve cannot reach slot 15 or beyond.
        if (damping.curve != null) {
            for (int i = 0; i < Math.min(damping.curve.length, 4); i++) {
                values[11 + i] = damping.curve[i];
            }
        }
        // Slots 15 to 18 take gain, spring offset, spring scale and limit. For presetJ these are
        // 0, 0.4, 1.5 and 1.
        values[15] = damping.gain;
        values[16] = damping.springOffset;
        values[17] = damping.springScale;
        values[18] = damping.limit;
    }

    /**
     * 将裁剪参数设置到float数组中
     *
     * @param values float数组，用于存储裁剪参数
     */
    private void writeClip(float[] values) {
        // Fills slots 37 to 41, the last five of the 42-slot array. Every preset passes zeros and
        // an empty curve here, so for all presets these slots are 0.
        if (clip != null) {
            values[37] = clip.minClip;
            values[38] = clip.maxClip;
            values[39] = clip.clipPivot;
            // At most two curve values are copied, into slots 40 and 41. With the cap, the highest
            // index written is 41, the last valid index for length 42.
            if (clip.clipCurve != null) {
                for (int i = 0; i < Math.min(clip.clipCurve.length, 2); i++) {
                    values[40 + i] = clip.clipCurve[i];
                }
            }
        }
    }

    /**
     * 将缩放、透明度和偏移参数设置到float数组中
     *
     * @param values float数组，用于存储缩放、透明度和偏移参数
     */
    private void writeScaleOffset(float[] values) {
        // Scale writes slots 19 to 22 in min, max, pivot, step order. For presetJ the values are
        // 50, 4, 60 and 600.
        if (scale != null) {
            values[19] = scale.minScale;
            values[20] = scale.maxScale;
            values[21] = scale.pivotScale;
            values[22] = scale.stepScale;
        }
        // Alpha takes slots 23 and 24. For presetJ these are 2 and 0.6.
        if (alpha != null) {
            values[23] = alpha.startAlpha;
            values[24] = alpha.endAlpha;
        }
        if (offset != null) {
            // Offsets fill slots 25 to 27. The cap of three keeps slot 28 for startOffset.
            if (offset.offsets != null) {
                for (int i = 0; i < Math.min(offset.offsets.length, 3); i++) {
                    values[25 + i] = offset.offsets[i];
                }
            }
            // Slots 28 to 31 hold start, end, peak and rest. For presetJ these are 1.4, 0.8, 1.4
            // and 1.
            values[28] = offset.startOffset;
            values[29] = offset.endOffset;
            values[30] = offset.peakOffset;
            values[31] = offset.restOffset;
        }
    }

    /**
     * 将当前对象的所有参数转换为float数组
     *
     * @return 包含所有参数的float数组
     */
    public float[] toFloatArray() {
        // A new zeroed array is created on every call, so callers can change the result without
        // affecting the token. The size adds up as 10 friction + 9 damping + 4 scale + 2 alpha + 7
        // offset + 1 blur + 4 edge + 5 clip = 42.
        float[] values = new float[42];
        // Each writer owns a disjoint index range, so reordering these calls does not change the
        // result. Duration has no writer and is absent from the array.
        writeFriction(values);
        writeDamping(values);
        writeScaleOffset(values);
        writeBlurEdge(values);
        writeClip(values);
        return values;
    }

    /**
     * 私有构造函数，使用建造者对象初始化所有字段
     *
     * @param builder 建造者对象，用于初始化所有字段
     */
    private MotionToken(MotionTokenBuilder builder) {
        // Copies the spec references straight from the builder. Later setter calls on the same
        // builder do not change this token, but the spec objects themselves are shared with
        // anything else built from them.
        friction = builder.friction;
        damping = builder.damping;
        scale = builder.scale;
        alpha = builder.alpha;
        offset = builder.offset;
        blur = builder.blur;
        edge = builder.edge;
        clip = builder.clip;
        duration = builder.duration;
    }

    /**
     * MotionToken的建造者类
     * 用于逐步构建MotionToken实例
     */
    public static class MotionTokenBuilder {
        /**
         * Each field starts null and stays null unless its setter runs. build() does not check for
         * null, so toFloatArray then leaves that section at 0.
         */
        private FrictionSpec friction;
        private DampingSpec damping;
        private ScaleSpec scale;
        private AlphaSpec alpha;
        private OffsetSpec offset;
        private BlurSpec blur;
        private EdgeSpec edge;
        private ClipSpec clip;
        private DurationSpec duration;

        /**
         * 设置摩擦规格
         *
         * @param friction 摩擦规格对象
         * @return 当前建造者实例，支持链式调用
         */
        public MotionTokenBuilder setFriction(FrictionSpec friction) {
            // Replaces any earlier friction spec. Passing null clears it, which makes
            // writeFriction skip slots 0 to 9.
            this.friction = friction;
            return this;
        }

        /**
         * 设置边缘规格
         *
         * @param edge 边缘规格对象
         * @return 当前建造者实例，支持链式调用
         */
        public MotionTokenBuilder setEdge(EdgeSpec edge) {
            // Replaces any earlier edge spec. A null value leaves slots 33 to 36 at 0 in
            // toFloatArray.
            this.edge = edge;
            return this;
        }

        /**
         * 设置持续时间规格
         *
         * @param duration 持续时间规格对象
         * @return 当前建造者实例，支持链式调用
         */
        public MotionTokenBuilder setDuration(DurationSpec duration) {
            // The duration spec is kept on the token only. No writer reads it, so this setter has
            // no effect on toFloatArray.
            this.duration = duration;
            return this;
        }

        /**
         * 构建MotionToken实例
         *
         * @return 新创建的MotionToken实例
         */
        public MotionToken build() {
            // Each call creates a new token from the builder's current fields. One builder can
            // therefore produce several tokens that share the same spec objects.
            return new MotionToken(this);
        }

        /**
         * 设置偏移规格
         *
         * @param offset 偏移规格对象
         * @return 当前建造者实例，支持链式调用
         */
        public MotionTokenBuilder setOffset(OffsetSpec offset) {
            this.offset = offset;
            return this;
        }

        /**
         * 设置阻尼规格
         *
         * @param damping 阻尼规格对象
         * @return 当前建造者实例，支持链式调用
         */
        public MotionTokenBuilder setDamping(DampingSpec damping) {
            // A null damping spec makes writeDamping return early, leaving slots 10 to 18 at 0.
            this.damping = damping;
            return this;
        }

        /**
         * 设置裁剪规格
         *
         * @param clip 裁剪规格对象
         * @return 当前建造者实例，支持链式调用
         */
        public MotionTokenBuilder setClip(ClipSpec clip) {
            this.clip = clip;
            return this;
        }

        /**
         * 设置透明度规格
         *
         * @param alpha 透明度规格对象
         * @return 当前建造者实例，支持链式调用
         */
        public MotionTokenBuilder setAlpha(AlphaSpec alpha) {
            this.alpha = alpha;
            return this;
        }

        /**
         * 设置模糊规格
         *
         * @param blur 模糊规格对象
         * @return 当前建造者实例，支持链式调用
         */
        public MotionTokenBuilder setBlur(BlurSpec blur) {
            this.blur = blur;
            return this;
        }

        /**
         * 设置缩放规格
         *
         * @param scale 缩放规格对象
         * @return 当前建造者实例，支持链式调用
         */
        public MotionTokenBuilder setScale(ScaleSpec scale) {
            this.scale = scale;
            return this;
        }
    }

    /**
     * 摩擦规格类
     * 定义了动画摩擦相关的参数
     */
    public static class FrictionSpec {
        // 权重数组
        public final float[] weights;
        // 摩擦刚度
        public final float stiffness;
        // 摩擦阻尼比
        public final float dampingRatio;
        // 摩擦质量
        public final float mass;
        // 摩擦阈值
        public final float threshold;
        // 级别数组
        public final float[] levels;

        /**
         * 私有构造函数，使用建造者对象初始化所有字段
         *
         * @param builder 建造者对象，用于初始化所有字段
         */
        private FrictionSpec(Builder builder) {
            // Weights and levels are stored by reference. Writes made after build() to the array
            // passed to setWeights or setLevels show up in this spec and in toFloatArray.
            this.weights = builder.weights;
            this.stiffness = builder.stiffness;
            this.dampingRatio = builder.dampingRatio;
            this.mass = builder.mass;
            this.threshold = builder.threshold;
            this.levels = builder.levels;
        }

        /**
         * FrictionSpec的建造者类
         * 用于逐步构建FrictionSpec实例
         */
        public static class Builder {
            /**
             * The default of four zeros matches the four slots writeFriction copies. A builder
             * whose setWeights is never called still yields 0 in slots 0 to 3.
             */
            private float[] weights = new float[4];
            private float stiffness;
            private float dampingRatio;
            private float mass;
            private float threshold;
            /**
             * The default of two zeros matches slots 8 and 9 in toFloatArray.
             */
            private float[] levels = new float[2];

            /**
             * 设置摩擦质量
             *
             * @param mass 质量值
             * @return 当前建造者实例，支持链式调用
             */
            public Builder setMass(float mass) {
                this.mass = mass;
                return this;
            }

            /**
             * 构建FrictionSpec实例
             *
             * @return 新创建的FrictionSpec实例
             */
            public FrictionSpec build() {
                // Each call creates a new spec that points to the same arrays the builder holds at
                // that moment.
                return new FrictionSpec(this);
            }

            /**
             * 设置摩擦阈值
             *
             * @param threshold 阈值
             * @return 当前建造者实例，支持链式调用
             */
            public Builder setThreshold(float threshold) {
                this.threshold = threshold;
                return this;
            }

            /**
             * 设置摩擦级别数组
             *
             * @param levels 级别数组
             * @return 当前建造者实例，支持链式调用
             */
            public Builder setLevels(float[] levels) {
                // Stores the array as given, including null or an empty array. writeFriction
                // copies nothing in either case.
                this.levels = levels;
                return this;
            }

            /**
             * 设置摩擦刚度
             *
             * @param stiffness 刚度值
             * @return 当前建造者实例，支持链式调用
             */
            public Builder setStiffness(float stiffness) {
                this.stiffness = stiffness;
                return this;
            }

            /**
             * 设置摩擦权重数组
             *
             * @param weights 权重数组
             * @return 当前建造者实例，支持链式调用
             */
            public Builder setWeights(float[] weights) {
                // Lengths other than four are accepted; writeFriction takes at most the first four
                // values. For example, a six-element array loses its last two.
                this.weights = weights;
                return this;
            }

            /**
             * 设置摩擦阻尼比
             *
             * @param dampingRatio 阻尼比值
             * @return 当前建造者实例，支持链式调用
             */
            public Builder setDampingRatio(float dampingRatio) {
                this.dampingRatio = dampingRatio;
                return this;
            }
        }
    }

    /**
     * 边缘规格类
     * 定义了动画边缘相关的参数
     */
    public static class EdgeSpec {
        // 左边缘
        public final float leftEdge;
        // 上边缘
        public final float topEdge;
        // 右边缘
        public final float rightEdge;
        // 下边缘
        public final float bottomEdge;

        /**
         * 私有构造函数，使用建造者对象初始化所有字段
         *
         * @param builder 建造者对象，用于初始化所有字段
         */
        private EdgeSpec(Builder builder) {
            // All four values are plain float copies. Unset ones stay 0 because float fields
            // default to 0.
            this.leftEdge = builder.leftEdge;
            this.topEdge = builder.topEdge;
            this.rightEdge = builder.rightEdge;
            this.bottomEdge = builder.bottomEdge;
        }

        /**
         * EdgeSpec的建造者类
         * 用于逐步构建EdgeSpec实例
         */
        public static class Builder {
            private float leftEdge;
            private float topEdge;
            private float rightEdge;
            private float bottomEdge;

            /**
             * 设置上边缘值
             *
             * @param topEdge 上边缘值
             * @return 当前建造者实例，支持链式调用
             */
            public Builder setTopEdge(float topEdge) {
                this.topEdge = topEdge;
                return this;
            }

            /**
             * 构建EdgeSpec实例
             *
             * @return 新创建的EdgeSpec实例
             */
            public EdgeSpec build() {
                // Builds from whatever edges were set; create calls all four setters first.
                return new EdgeSpec(this);
            }

            /**
             * 设置右边缘值
             *
             * @param rightEdge 右边缘值
             * @return 当前建造者实例，支持链式调用
             */
            public Builder setRightEdge(float rightEdge) {
                this.rightEdge = rightEdge;
                return this;
            }

            /**
             * 设置左边缘值
             *
             * @param leftEdge 左边缘值
             * @return 当前建造者实例，支持链式调用
             */
            public Builder setLeftEdge(float leftEdge) {
                this.leftEdge = leftEdge;
                return this;
            }

            /**
             * 设置下边缘值
             *
             * @param bottomEdge 下边缘值
             * @return 当前建造者实例，支持链式调用
             */
            public Builder setBottomEdge(float bottomEdge) {
                this.bottomEdge = bottomEdge;
                return this;
            }
        }
    }

    /**
     * 持续时间规格类
     * 定义了动画持续时间相关的参数
     */
    public static class DurationSpec {
        // 开始时长
        public final int startDuration;
        // 结束时长
        public final int endDuration;

        /**
         * 私有构造函数，使用建造者对象初始化所有字段
         *
         * @param builder 建造者对象，用于初始化所有字段
         */
        private DurationSpec(Builder builder) {
            // Both values are int, unlike every other parameter here. Neither enters the float
            // array from toFloatArray, so code that needs them must read this spec directly.
            this.startDuration = builder.startDuration;
            this.endDuration = builder.endDuration;
        }

        /**
         * DurationSpec的建造者类
         * 用于逐步构建DurationSpec实例
         */
        public static class Builder {
            /**
             * Both default to 0 when their setters are skipped.
             */
            private int startDuration;
            private int endDuration;

            /**
             * 设置结束时长
             *
             * @param endDuration 结束时长
             * @return 当前建造者实例，支持链式调用
             */
            public Builder setEndDuration(int endDuration) {
                this.endDuration = endDuration;
                return this;
            }

            /**
             * 构建DurationSpec实例
             *
             * @return 新创建的DurationSpec实例
             */
            public DurationSpec build() {
                return new DurationSpec(this);
            }

            /**
             * 设置开始时长
             *
             * @param startDuration 开始时长
             * @return 当前建造者实例，支持链式调用
             */
            public Builder setStartDuration(int startDuration) {
                this.startDuration = startDuration;
                return this;
            }
        }
    }

    /**
     * 偏移规格类
     * 定义了动画偏移相关的参数
     */
    public static class OffsetSpec {
        // 偏移数组
        public final float[] offsets;
        // 偏移起始值
        public final float startOffset;
        // 偏移结束值
        public final float endOffset;
        // 偏移峰值
        public final float peakOffset;
        // 偏移静止值
        public final float restOffset;

        /**
         * 私有构造函数，使用建造者对象初始化所有字段
         *
         * @param builder 建造者对象，用于初始化所有字段
         */
        private OffsetSpec(Builder builder) {
            // OffsetSpec is the only spec that copies its array. The clone keeps later writes to
            // the caller's array out of this spec, and a null array becomes three zeros, so
            // offsets is never null here.
            this.offsets = builder.offsets != null ? builder.offsets.clone() : new float[3];
            this.startOffset = builder.startOffset;
            this.endOffset = builder.endOffset;
            this.peakOffset = builder.peakOffset;
            this.restOffset = builder.restOffset;
        }

        /**
         * OffsetSpec的建造者类
         * 用于逐步构建OffsetSpec实例
         */
        public static class Builder {
            /**
             * The three-slot default lines up with slots 25 to 27 of toFloatArray.
             */
            private float[] offsets = new float[3];
            private float startOffset;
            private float endOffset;
            private float peakOffset;
            private float restOffset;

            /**
             * 设置偏移峰值
             *
             * @param peakOffset 峰值偏移
             * @return 当前建造者实例，支持链式调用
             */
            public Builder setPeakOffset(float peakOffset) {
                this.peakOffset = peakOffset;
                return this;
            }

            /**
             * 构建OffsetSpec实例
             *
             * @return 新创建的OffsetSpec实例
             */
            public OffsetSpec build() {
                return new OffsetSpec(this);
            }

            /**
             * 设置偏移数组
             *
             * @param offsets 偏移数组
             * @return 当前建造者实例，支持链式调用
             */
            public Builder setOffsets(float[] offsets) {
                // The array is copied only at build(). Writes to it before build() are seen by the
                // built spec; writes after are not.
                this.offsets = offsets;
                return this;
            }

            /**
             * 设置偏移静止值
             *
             * @param restOffset 静止偏移
             * @return 当前建造者实例，支持链式调用
             */
            public Builder setRestOffset(float restOffset) {
                this.restOffset = restOffset;
                return this;
            }

            /**
             * 设置偏移起始值
             *
             * @param startOffset 起始偏移
             * @return 当前建造者实例，支持链式调用
             */
            public Builder setStartOffset(float startOffset) {
                this.startOffset = startOffset;
                return this;
            }

            /**
             * 设置偏移结束值
             *
             * @param endOffset 结束偏移
             * @return 当前建造者实例，支持链式调用
             */
            public Builder setEndOffset(float endOffset) {
                this.endOffset = endOffset;
                return this;
            }
        }
    }

    /**
     * 阻尼规格类
     * 定义了动画阻尼相关的参数
     */
    public static class DampingSpec {
        // 阻尼比例
        public final float ratio;
        // 阻尼曲线数组
        public final float[] curve;
        // 阻尼增益
        public final float gain;
        // 阻尼弹簧偏移
        public final float springOffset;
        // 阻尼弹簧缩放
        public final float springScale;
        // 阻尼限制
        public final float limit;

        /**
         * 私有构造函数，使用建造者对象初始化所有字段
         *
         * @param builder 建造者对象，用于初始化所有字段
         */
        private DampingSpec(Builder builder) {
            this.ratio = builder.ratio;
            // Stored by reference, unlike OffsetSpec's offsets, so the spec shares the array
            // passed to setCurve.
            this.curve = builder.curve;
            this.gain = builder.gain;
            this.springOffset = builder.springOffset;
            this.springScale = builder.springScale;
            this.limit = builder.limit;
        }

        /**
         * DampingSpec的建造者类
         * 用于逐步构建DampingSpec实例
         */
        public static class Builder {
            private float ratio;
            /**
             * Four zeros by default, matching slots 11 to 14.
             */
            private float[] curve = new float[4];
            private float gain;
            private float springOffset;
            private float springScale;
            private float limit;

            /**
             * 设置阻尼限制
             *
             * @param limit 限制值
             * @return 当前建造者实例，支持链式调用
             */
            public Builder setLimit(float limit) {
                this.limit = limit;
                return this;
            }

            /**
             * 设置阻尼比例
             *
             * @param ratio 阻尼比例值
             * @return 当前建造者实例，支持链式调用
             */
            public Builder setRatio(float ratio) {
                this.ratio = ratio;
                return this;
            }

            /**
             * 构建DampingSpec实例
             *
             * @return 新创建的DampingSpec实例
             */
            public DampingSpec build() {
                return new DampingSpec(this);
            }

            /**
             * 设置阻尼曲线数组
             *
             * @param curve 曲线数组
             * @return 当前建造者实例，支持链式调用
             */
            public Builder setCurve(float[] curve) {
                // Accepts any length or null. writeDamping copies at most four values and skips a
                // null array.
                this.curve = curve;
                return this;
            }

            /**
             * 设置阻尼弹簧偏移
             *
             * @param springOffset 弹簧偏移值
             * @return 当前建造者实例，支持链式调用
             */
            public Builder setSpringOffset(float springOffset) {
                this.springOffset = springOffset;
                return this;
            }

            /**
             * 设置阻尼弹簧缩放
             *
             * @param springScale 弹簧缩放值
             * @return 当前建造者实例，支持链式调用
             */
            public Builder setSpringScale(float springScale) {
                this.springScale = springScale;
                return this;
            }

            /**
             * 设置阻尼增益
             *
             * @param gain 增益值
             * @return 当前建造者实例，支持链式调用
             */
            public Builder setGain(float gain) {
                this.gain = gain;
                return this;
            }
        }
    }

    /**
     * 裁剪规格类
     * 定义了动画裁剪相关的参数
     */
    public static class ClipSpec {
        // 最小裁剪值
        public final float minClip;
        // 最大裁剪值
        public final float maxClip;
        // 裁剪支点
        public final float clipPivot;
        // 裁剪曲线数组
        public final float[] clipCurve;

        /**
         * 私有构造函数，使用建造者对象初始化所有字段
         *
         * @param builder 建造者对象，用于初始化所有字段
         */
        private ClipSpec(Builder builder) {
            this.minClip = builder.minClip;
            this.maxClip = builder.maxClip;
            this.clipPivot = builder.clipPivot;
            // Stored by reference. A null curve is allowed, and writeClip then leaves slots 40 and
            // 41 at 0.
            this.clipCurve = builder.clipCurve;
        }

        /**
         * ClipSpec的建造者类
         * 用于逐步构建ClipSpec实例
         */
        public static class Builder {
            private float minClip;
            private float maxClip;
            private float clipPivot;
            /**
             * Two zeros by default, matching slots 40 and 41.
             */
            private float[] clipCurve = new float[2];

            /**
             * 构建ClipSpec实例
             *
             * @return 新创建的ClipSpec实例
             */
            public ClipSpec build() {
                return new ClipSpec(this);
            }

            /**
             * 设置最小裁剪值
             *
             * @param minClip 最小裁剪值
             * @return 当前建造者实例，支持链式调用
             */
            public Builder setMinClip(float minClip) {
                this.minClip = minClip;
                return this;
            }

            /**
             * 设置裁剪支点
             *
             * @param clipPivot 裁剪支点值
             * @return 当前建造者实例，支持链式调用
             */
            public Builder setClipPivot(float clipPivot) {
                this.clipPivot = clipPivot;
                return this;
            }

            /**
             * 设置最大裁剪值
             *
             * @param maxClip 最大裁剪值
             * @return 当前建造者实例，支持链式调用
             */
            public Builder setMaxClip(float maxClip) {
                this.maxClip = maxClip;
                return this;
            }

            /**
             * 设置裁剪曲线数组
             *
             * @param clipCurve 裁剪曲线数组
             * @return 当前建造者实例，支持链式调用
             */
            public Builder setClipCurve(float[] clipCurve) {
                // Any length is accepted; only the first two values ever reach toFloatArray.
                this.clipCurve = clipCurve;
                return this;
            }
        }
    }

    /**
     * 透明度规格类
     * 定义了动画透明度相关的参数
     */
    public static class AlphaSpec {
        // 起始透明度
        public final float startAlpha;
        // 结束透明度
        public final float endAlpha;

        /**
         * 私有构造函数，使用建造者对象初始化所有字段
         *
         * @param builder 建造者对象，用于初始化所有字段
         */
        private AlphaSpec(Builder builder) {
            // No range check is made. presetJ passes a start of 2 and an end of 0.6, and both
            // reach slots 23 and 24 unchanged.
            this.startAlpha = builder.startAlpha;
            this.endAlpha = builder.endAlpha;
        }

        /**
         * AlphaSpec的建造者类
         * 用于逐步构建AlphaSpec实例
         */
        public static class Builder {
            private float startAlpha;
            private float endAlpha;

            /**
             * 构建AlphaSpec实例
             *
             * @return 新创建的AlphaSpec实例
             */
            public AlphaSpec build() {
                return new AlphaSpec(this);
            }

            /**
             * 设置起始透明度
             *
             * @param startAlpha 起始透明度值
             * @return 当前建造者实例，支持链式调用
             */
            public Builder setStartAlpha(float startAlpha) {
                this.startAlpha = startAlpha;
                return this;
            }

            /**
             * 设置结束透明度
             *
             * @param endAlpha 结束透明度值
             * @return 当前建造者实例，支持链式调用
             */
            public Builder setEndAlpha(float endAlpha) {
                this.endAlpha = endAlpha;
                return this;
            }
        }
    }

    /**
     * 模糊规格类
     * 定义了动画模糊相关的参数
     */
    public static class BlurSpec {
        // 模糊半径
        public final float radius;

        /**
         * 私有构造函数，使用建造者对象初始化所有字段
         *
         * @param builder 建造者对象，用于初始化所有字段
         */
        private BlurSpec(Builder builder) {
            // The single radius becomes slot 32 of toFloatArray. Every preset sets it, with values
            // from 1.4 to 4.
            this.radius = builder.radius;
        }

        /**
         * BlurSpec的建造者类
         * 用于逐步构建BlurSpec实例
         */
        public static class Builder {
            private float radius;

            /**
             * 构建BlurSpec实例
             *
             * @return 新创建的BlurSpec实例
             */
            public BlurSpec build() {
                return new BlurSpec(this);
            }

            /**
             * 设置模糊半径
             *
             * @param radius 模糊半径值
             * @return 当前建造者实例，支持链式调用
             */
            public Builder setRadius(float radius) {
                this.radius = radius;
                return this;
            }
        }
    }

    /**
     * 缩放规格类
     * 定义了动画缩放相关的参数
     */
    public static class ScaleSpec {
        // 最小缩放值
        public final float minScale;
        // 最大缩放值
        public final float maxScale;
        // 缩放支点
        public final float pivotScale;
        // 缩放步长
        public final float stepScale;

        /**
         * 私有构造函数，使用建造者对象初始化所有字段
         *
         * @param builder 建造者对象，用于初始化所有字段
         */
        private ScaleSpec(Builder builder) {
            // Values are copied as given, with no ordering enforced between min and max. presetJ's
            // 50 and 4 are kept as they are.
            this.minScale = builder.minScale;
            this.maxScale = builder.maxScale;
            this.pivotScale = builder.pivotScale;
            this.stepScale = builder.stepScale;
        }

        /**
         * ScaleSpec的建造者类
         * 用于逐步构建ScaleSpec实例
         */
        public static class Builder {
            /**
             * Defaults of 0 apply when a setter is skipped. create calls all four setters, so
             * presets never rely on these defaults.
             */
            private float minScale;
            private float maxScale;
            private float pivotScale;
            private float stepScale;

            /**
             * 构建ScaleSpec实例
             *
             * @return 新创建的ScaleSpec实例
             */
            public ScaleSpec build() {
                return new ScaleSpec(this);
            }

            /**
             * 设置最小缩放值
             *
             * @param minScale 最小缩放值
             * @return 当前建造者实例，支持链式调用
             */
            public Builder setMinScale(float minScale) {
                this.minScale = minScale;
                return this;
            }

            /**
             * 设置最大缩放值
             *
             * @param maxScale 最大缩放值
             * @return 当前建造者实例，支持链式调用
             */
            public Builder setMaxScale(float maxScale) {
                this.maxScale = maxScale;
                return this;
            }

            /**
             * 设置缩放步长
             *
             * @param stepScale 缩放步长值
             * @return 当前建造者实例，支持链式调用
             */
            public Builder setStepScale(float stepScale) {
                this.stepScale = stepScale;
                return this;
            }

            /**
             * 设置缩放支点
             *
             * @param pivotScale 缩放支点值
             * @return 当前建造者实例，支持链式调用
             */
            public Builder setPivotScale(float pivotScale) {
                this.pivotScale = pivotScale;
                return this;
            }
        }
    }
}
