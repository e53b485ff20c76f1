package com.quavaren.library.utilities;

/** 定義. */
public class Defines {
    /** ブレンド設定: 加算. */
    public static final int eBLEND_ADD = 0;
    /** ブレンド設定: 乗算. */
    public static final int eBLEND_MULTIPLY = 1;
    /** ブレンド設定: 減算. */
    public static final int eBLEND_SUBTRACT = 2;
    /** ブレンド設定数. */
    public static final int eBLEND_NUMBERS = 3;
    /** ブレンド設定: なし. */
    public static final int eBLEND_NONE = -1;

    /** スクリーン横のサイズ. */
    public static final int eSCREEN_WIDTH = 1280;
    /** スクリーン縦のサイズ. */
    public static final int eSCREEN_HEIGHT = 720;
    /** デフォルトパス. */
    public static final String ePATH_DEFAULT = "raw";
    /** 非対応ポインタ. */
    public static final int eINVALID_POINTER = -1;

    /** HP値の調整スケール. */
    public static final float eHP_SCALE_NERF = 0.7f;

    /** 零とみなす範囲. */
    public static final float eCLOSED_RANGE_ZERO = 0.0001f;
    /** π. */
    public static final float eMATH_PI = 3.14159265f;
    /** π2. */
    public static final float eMATH_PI2 = 6.28318530f;
    /** π/2. */
    public static final float eMATH_PIHALF = 1.57079632f;
    /** ラジアンからディグリーへの変換. */
    public static final float eTO_DEGREE = 57.29578f;
    /** ディグリーからラジアンへの変換. */
    public static final float eTO_RADIAN = 0.017453292f;

    /** 1Tickあたりのフレーム数. */
    public static final int eUPDATE_TICK_FRAME = 33;
    /** 1秒あたりフレーム数. */
    public static final int eUPDATE_TICK_SECOND = 1000;
    /** フレーム当たりのスケール 拡大. */
    public static final float eUPDATE_SCALE_UP = 1.33f;
    /** フレーム当たりのスケール 縮小. */
    public static final float eUPDATE_SCALE_DOWN = 0.6f;
    /** フレーム当たりのスケール パーティクル. */
    public static final float eUPDATE_PARTICLE_SCALE = 0.6f;
    /** フレーム当たりのスケール キーフレームアニメーション. */
    public static final float eUPDATE_KEYFRAME_SCALE = 0.6f;

    /** データサイズ(byte) byte型. */
    public static final int eBYTE_SIZE_BYTES = 1;
    /** データサイズ(byte) boolean型. */
    public static final int eBOOLEAN_SIZE_BYTES = 1;
    /** データサイズ(byte) short型. */
    public static final int eSHORT_SIZE_BYTES = 2;
    /** データサイズ(byte) int型. */
    public static final int eINT_SIZE_BYTES = 4;
    /** データサイズ(byte) float型. */
    public static final int eFLOAT_SIZE_BYTES = 4;
    /** データサイズ(byte) long型. */
    public static final int eLONG_SIZE_BYTES = 8;
    /** データサイズ(byte) double型. */
    public static final int eDOUBLE_SIZE_BYTES = 8;
}
