/*
 * A mutable three-component float vector that stores x, y and z in one array and computes in
 * place. Most operations take their operands as arguments, write the result into this instance and
 * return this, so calls can be chained. Dot, LengthSquared, Length, Distance and DistanceSquared
 * only return a number. They read their arguments rather than this, so the receiver serves only as
 * a place to call from. Interpolation methods use the curves in UtilFloat to blend a start and a
 * goal. Load parses three consecutive string tokens into a given vector.
 */
package com.quavaren.library.graphic3d.type;

import com.quavaren.library.utilities.UtilFloat;

public class Vec3
{
    //====================================================================================================
    //　定数
    //====================================================================================================
    public static final int SIZE = 3;

    //====================================================================================================
    //　変数
    //====================================================================================================
    // 座標値
    private float[] m_afValue = new float[Vec3.SIZE];

    //====================================================================================================
    //  設定
    //====================================================================================================
    // Value
    public void Set( final float fX, final float fY, final float fZ )
    {
        // Writes the three components straight into the backing array, replacing the previous
        // values.
        this.m_afValue[ 0 ] = fX;
        this.m_afValue[ 1 ] = fY;
        this.m_afValue[ 2 ] = fZ;
    }

    // Vec
    public void Set( final float[] afValue )
    {
        // Copies only indices 0 to 2, so extra elements are ignored, and an array shorter than
        // three throws ArrayIndexOutOfBoundsException. The values are copied, so later changes to
        // afValue do not reach this vector.
        this.m_afValue[ 0 ] = afValue[ 0 ];
        this.m_afValue[ 1 ] = afValue[ 1 ];
        this.m_afValue[ 2 ] = afValue[ 2 ];
    }
    public void Set( final Vec3 cVec )
    {
        // Copies the other vector's values into this one's own array, so the two do not share
        // storage afterwards.
        this.Set( cVec.Get() );
    }

    //====================================================================================================
    //　取得
    //====================================================================================================
    public float GetX()
    {
        return m_afValue[ 0 ];
    }
    public float GetY()
    {
        return m_afValue[ 1 ];
    }
    public float GetZ()
    {
        return m_afValue[ 2 ];
    }

    public float[] Get()
    {
        // Returns the backing array itself, not a copy, so writing into it changes this vector
        // directly; the interpolation methods read their operands through this array.
        return m_afValue;
    }

    //====================================================================================================
    // 判定
    //====================================================================================================
    public boolean IsClosed( final Vec3 cVec )
    {
        // Each axis is checked on its own against UtilFloat.IsAlmostZero, so nearness is a
        // per-component box test rather than a Euclidean distance.
        float    fDiffX = cVec.GetX() - this.GetX();
        float    fDiffY = cVec.GetY() - this.GetY();
        float    fDiffZ = cVec.GetZ() - this.GetZ();

        return    UtilFloat.IsAlmostZero( fDiffX ) &&
                UtilFloat.IsAlmostZero( fDiffY ) &&
                UtilFloat.IsAlmostZero( fDiffZ );
    }
    /**
     * Applies the tolerance to this vector's squared length, which it gets by passing this as the
     * argument of LengthSquared.
     */
    public boolean IsAlmostZero()
    {
        // 0に近似価は誤差範囲なので、2乗値からスクエア値にしなくてよい
        if ( !UtilFloat.IsAlmostZero( this.LengthSquared( this ) ) ) return false;

        return true;
    }
    public boolean IsOutOfRange( final Vec3 cVec,
                                    final Vec3 cMin,
                                    final Vec3 cMax )
    {
        // Returns true only when all three components are outside their ranges, because the tests
        // are joined with &&. A single component inside its range makes the whole result false.
        // The receiver is not read.
        return    UtilFloat.IsOutOfRange( cVec.GetX(), cMin.GetX(), cMax.GetX() ) &&
                UtilFloat.IsOutOfRange( cVec.GetY(), cMin.GetY(), cMax.GetY() ) &&
                UtilFloat.IsOutOfRange( cVec.GetZ(), cMin.GetZ(), cMax.GetZ() );
    }

    //====================================================================================================
    //　計算
    //====================================================================================================
    public float LengthSquared( final Vec3 cVec )
    {
        // Dot of a vector with itself gives x² + y² + z², for example 1 + 4 + 4 = 9 for (1,2,2).
        return Dot( cVec, cVec );
    }
    public float Length( final Vec3 cVec )
    {
        // Square root of the squared length in double precision, narrowed back to float; (1,2,2)
        // gives 3.
        return (float)Math.sqrt( LengthSquared( cVec ) );
    }

    public Vec3 Add( final Vec3 cVec1, final Vec3 cVec2 )
    {
        // All three sums are evaluated as arguments before Set stores anything, so this may also
        // be an operand, as in v.Add(v, w).
        Set(    cVec1.GetX() + cVec2.GetX(),
                cVec1.GetY() + cVec2.GetY(),
                cVec1.GetZ() + cVec2.GetZ() );

        return this;
    }
    public Vec3 Subtract( final Vec3 cVec1, final Vec3 cVec2 )
    {
        Set(    cVec1.GetX() - cVec2.GetX(),
                cVec1.GetY() - cVec2.GetY(),
                cVec1.GetZ() - cVec2.GetZ() );

        return this;
    }
    public Vec3 Multiply( final Vec3 cVec1, final Vec3 cVec2 )
    {
        // Component-wise product, not a dot or cross product: (1,2,3) and (4,5,6) give (4,10,18).
        Set(    cVec1.GetX() * cVec2.GetX(),
                cVec1.GetY() * cVec2.GetY(),
                cVec1.GetZ() * cVec2.GetZ() );

        return this;
    }
    public Vec3 Scale( final Vec3 cVec, final float fScale )
    {
        // Each component is multiplied by the same factor; a factor of 0 yields the zero vector.
        Set(    cVec.GetX() * fScale,
                cVec.GetY() * fScale,
                cVec.GetZ() * fScale );

        return this;
    }

    // 内積
    public float Dot( final Vec3 cVec1, final Vec3 cVec2 )
    {
        return  cVec1.GetX() * cVec2.GetX() +
                cVec1.GetY() * cVec2.GetY() +
                cVec1.GetZ() * cVec2.GetZ();
    }

    // 外積
    public Vec3 Cross( final Vec3 cVec1, final Vec3 cVec2 )
    {
        // All six inputs are copied into locals before Set runs, so the result may overwrite cVec1
        // or cVec2 when either is this.
        float    fx1 = cVec1.GetX();
        float    fy1 = cVec1.GetY();
        float    fz1 = cVec1.GetZ();

        float    fx2 = cVec2.GetX();
        float    fy2 = cVec2.GetY();
        float    fz2 = cVec2.GetZ();

        // Right-handed component formula: (1,0,0) × (0,1,0) gives fxx = 0, fyy = 0, fzz = 1·1 −
        // 0·0 = 1, that is (0,0,1).
        float    fxx = fy1 * fz2 - fz1 * fy2;
        float    fyy = fz1 * fx2 - fx1 * fz2;
        float    fzz = fx1 * fy2 - fy1 * fx2;

        Set( fxx, fyy, fzz );

        return  this;
    }

    // 正規化
    public Vec3 Normalize( final Vec3 cSrc )
    {
        float    fLength = LengthSquared( cSrc );
        // A zero squared length skips the block, and so does NaN because the comparison is false;
        // this then keeps whatever it held before and is not set to zero.
        if ( 0 < fLength )
        {
            // ここで平方根を取る
            fLength = 1 / (float)Math.sqrt( fLength );
            // Multiplies by the reciprocal instead of dividing three times: (3,0,4) has squared
            // length 25, factor 1/5, result (0.6, 0, 0.8).
            Set( cSrc.GetX() * fLength, cSrc.GetY() * fLength, cSrc.GetZ() * fLength );
        }

        return this;
    }

    //====================================================================================================
    // 比較
    //====================================================================================================
    // 距離の2乗
    public float DistanceSquared( final Vec3 cPos1, final Vec3 cPos2 )
    {
        Vec3     tempVector;

        // 座標値の差分が出てくる
        tempVector = new Vec3();
        tempVector.Subtract( cPos1, cPos2 );

        // 座標値の差分から長さ
        return tempVector.LengthSquared( tempVector );
    }
    public float Distance( final Vec3 cPos1, final Vec3 cPos2 )
    {
        float fDistanceSquared = DistanceSquared( cPos1, cPos2 );

        // Square root of the squared distance: (1,2,3) to (4,6,3) differs by (−3,−4,0), squared
        // 25, distance 5.
        return (float)Math.sqrt( fDistanceSquared );
    }

    //====================================================================================================
    //　補間
    //====================================================================================================
    public Vec3 InterpolationLinear( final Vec3 cStart,
                                        final Vec3 cGoal,
                                        final float fTimeRate )
    {
        // Each axis is blended independently by UtilFloat with the same rate.
        float    fx = UtilFloat.InterpolationLinear( cStart.GetX(), cGoal.GetX(), fTimeRate );
        float    fy = UtilFloat.InterpolationLinear( cStart.GetY(), cGoal.GetY(), fTimeRate );
        float    fz = UtilFloat.InterpolationLinear( cStart.GetZ(), cGoal.GetZ(), fTimeRate );

        Set( fx, fy, fz );

        return this;
    }

    public Vec3 InterpolationSin( final Vec3 cStart,
                                     final Vec3 cGoal,
                                     final float fLength,
                                     final float fOffset,
                                     final float fTimeRate )
    {
        // 範囲外なら、即座に移動
        if ( fTimeRate <= 0 ) { Set( cStart ); }
        else if ( 1 <= fTimeRate ) { Set( cGoal );
        } else
        {
            float fMoveRate = UtilFloat.InterpolationSin( fTimeRate );
            // The curve value is stretched by fLength and shifted by fOffset before it is used as
            // the blend factor. For example, a curve value of 0.5 with fLength 2 and fOffset 0.1
            // gives 1.1, so start 0 and goal 10 yield 11.
            fMoveRate = fMoveRate * fLength + fOffset;
            float[] afStart = cStart.Get();
            float[] afGoal = cGoal.Get();
            // Each index is read and then written before moving on, so cStart or cGoal may be this
            // without corrupting later components.
            for ( int i = 0; i < cStart.SIZE; i++ )
            {
                float fDiff = afGoal[ i ] - afStart[ i ];
                m_afValue[ i ] = afStart[ i ] + fDiff * fMoveRate;
            }
        }

        return this;
    }

    public Vec3 InterpolationCos( final Vec3 cStart,
                                     final Vec3 cGoal,
                                     final float fLength,
                                     final float fOffset,
                                     final float fTimeRate )
    {
        // 範囲外なら、即座に移動
        if ( fTimeRate <= 0 ) { Set( cStart ); }
        else if ( 1 <= fTimeRate ) { Set( cGoal );
        } else
        {
            // Same clamping and blending as InterpolationSin, but the factor comes from
            // UtilFloat.InterpolationCos.
            float fMoveRate = UtilFloat.InterpolationCos( fTimeRate );
            fMoveRate = fMoveRate * fLength + fOffset;
            float[] afStart = cStart.Get();
            float[] afGoal = cGoal.Get();
            for ( int i = 0; i < cStart.SIZE; i++ )
            {
                float fDiff = afGoal[ i ] - afStart[ i ];
                m_afValue[ i ] = afStart[ i ] + fDiff * fMoveRate;
            }
        }

        return this;
    }

    public Vec3 InterpolationSinHalf( final Vec3 cStart,
                                         final Vec3 cGoal,
                                         final float fLength,
                                         final float fOffset,
                                         final float fTimeRate )
    {
        // 範囲外なら、即座に移動
        if ( fTimeRate <= 0 ) { Set( cStart ); }
        else if ( 1 <= fTimeRate ) { Set( cGoal );
        } else
        {
            // Same as InterpolationSin, with UtilFloat.InterpolationSinHalf as the curve.
            float fMoveRate = UtilFloat.InterpolationSinHalf( fTimeRate );
            fMoveRate = fMoveRate * fLength + fOffset;
            float[] afStart = cStart.Get();
            float[] afGoal = cGoal.Get();
            for ( int i = 0; i < cStart.SIZE; i++ )
            {
                float fDiff = afGoal[ i ] - afStart[ i ];
                m_afValue[ i ] = afStart[ i ] + fDiff * fMoveRate;
            }
        }

        return this;
    }

    public Vec3 InterpolationCosHalf( final Vec3 cStart,
                                         final Vec3 cGoal,
                                         final float fLength,
                                         final float fOffset,
                                         final float fTimeRate )
    {
        // 範囲外なら、即座に移動
        if ( fTimeRate <= 0 ) { Set( cStart ); }
        else if ( 1 <= fTimeRate ) { Set( cGoal );
        } else
        {
            // Same as InterpolationSin, with UtilFloat.InterpolationCosHalf as the curve.
            float fMoveRate = UtilFloat.InterpolationCosHalf( fTimeRate );
            fMoveRate = fMoveRate * fLength + fOffset;
            float[] afStart = cStart.Get();
            float[] afGoal = cGoal.Get();
            for ( int i = 0; i < cStart.SIZE; i++ )
            {
                float fDiff = afGoal[ i ] - afStart[ i ];
                m_afValue[ i ] = afStart[ i ] + fDiff * fMoveRate;
            }
        }

        return this;
    }

    //====================================================================================================
    //　読み込み
    //====================================================================================================
    // ファイルから取り出し（最後に読んだ要素の位置を返す）
    public int Load( final Vec3 cVec, final String[] astrToken, int iTokenID )
    {
        // The values are stored into cVec, not into this. A token that is not a number throws
        // NumberFormatException, and fewer than three remaining tokens throw
        // ArrayIndexOutOfBoundsException.
        cVec.Set(   Float.parseFloat( astrToken[ iTokenID++ ] ),
                Float.parseFloat( astrToken[ iTokenID++ ] ),
                Float.parseFloat( astrToken[ iTokenID ] ) );

        // Returns the index of the last token read, not the next one: an iTokenID of 4 reads 4, 5
        // and 6 and returns 6.
        return iTokenID;
    }
}
