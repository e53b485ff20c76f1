/*
 * A mutable four-component float vector that stores x, y, z and w in one array and computes in
 * place. Most operations take their operands as arguments, write the result into the receiver and
 * return it for chaining. Dot, LengthSquared and Length only return a number computed from their
 * arguments. Cross builds a vector orthogonal to three inputs through 2×2 minors and cofactors.
 * The interpolation methods blend a start and a goal with the curves in UtilFloat, and Load parses
 * four consecutive string tokens into a given vector.
 */
package com.quavaren.library.graphic3d.type;

import com.quavaren.library.utilities.UtilFloat;

public class Vec4
{
    //====================================================================================================
    //　定数
    //====================================================================================================
    public static final int SIZE = 4;

    //====================================================================================================
    //　変数
    //====================================================================================================
    // 座標値
    private float[] m_afValue = new float[Vec4.SIZE];

    //====================================================================================================
    //  設定
    //====================================================================================================
    // Value

    public void Set( final float fX, final float fY, final float fZ, final float fW )
    {
        // Overwrites all four components of the backing array in place.
        this.m_afValue[ 0 ] = fX;
        this.m_afValue[ 1 ] = fY;
        this.m_afValue[ 2 ] = fZ;
        this.m_afValue[ 3 ] = fW;
    }

    // Vec
    public void Set( final float[] afValue )
    {
        // Reads only indices 0 to 3, so extra elements are ignored and an array shorter than four
        // throws ArrayIndexOutOfBoundsException. The values are copied, not the array reference.
        this.m_afValue[ 0 ] = afValue[ 0 ];
        this.m_afValue[ 1 ] = afValue[ 1 ];
        this.m_afValue[ 2 ] = afValue[ 2 ];
        this.m_afValue[ 3 ] = afValue[ 3 ];
    }
    public void Set( final Vec4 cVec )
    {
        // Copies through the other vector's backing array into this one's own array, so no storage
        // is shared afterwards.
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
    public float GetW()
    {
        return m_afValue[ 3 ];
    }

    public float[] Get()
    {
        // Hands out the backing array itself, so writes through it change this vector; the
        // interpolation loops read their operands this way.
        return m_afValue;
    }

    //====================================================================================================
    // 判定
    //====================================================================================================
    public boolean IsClosed( final Vec4 cVec )
    {
        // The differences are taken per axis, and each must pass UtilFloat.IsAlmostZero, so
        // closeness is a four-dimensional box test, not a distance.
        float    fDiffX = cVec.GetX() - this.GetX();
        float    fDiffY = cVec.GetY() - this.GetY();
        float    fDiffZ = cVec.GetZ() - this.GetZ();
        float    fDiffW = cVec.GetW() - this.GetW();

        return    UtilFloat.IsAlmostZero( fDiffX ) &&
                UtilFloat.IsAlmostZero( fDiffY ) &&
                UtilFloat.IsAlmostZero( fDiffZ ) &&
                UtilFloat.IsAlmostZero( fDiffW );
    }
    public boolean IsAlmostZero()
    {
        // The tolerance is applied to the square-rooted length of this vector, obtained by passing
        // this to Length.
        if ( !UtilFloat.IsAlmostZero( this.Length( this ) ) ) return false;

        return true;
    }
    public boolean IsOutOfRange( final Vec4 cVec,
                                    final Vec4 cMin,
                                    final Vec4 cMax )
    {
        // All four tests are joined with &&, so the result is true only when every component lies
        // outside its range; one in-range component makes it false. The receiver is not read.
        return    UtilFloat.IsOutOfRange( cVec.GetX(), cMin.GetX(), cMax.GetX() ) &&
                UtilFloat.IsOutOfRange( cVec.GetY(), cMin.GetY(), cMax.GetY() ) &&
                UtilFloat.IsOutOfRange( cVec.GetZ(), cMin.GetZ(), cMax.GetZ() ) &&
                UtilFloat.IsOutOfRange( cVec.GetW(), cMin.GetW(), cMax.GetW() );
    }

    //====================================================================================================
    //　計算
    //====================================================================================================
    public float LengthSquared( final Vec4 cVec )
    {
        // Dot of the argument with itself: (1,1,1,1) gives 4.
        return Dot( cVec, cVec );
    }
    public float Length( final Vec4 cVec )
    {
        // Square root in double precision, narrowed to float; (1,1,1,1) gives 2.
        return (float)Math.sqrt( LengthSquared( cVec ) );
    }

    public Vec4 Add( final Vec4 cVec1, final Vec4 cVec2 )
    {
        // The four sums are computed as call arguments before anything is stored, so the receiver
        // may also be an operand.
        Set(    cVec1.GetX() + cVec2.GetX(),
                cVec1.GetY() + cVec2.GetY(),
                cVec1.GetZ() + cVec2.GetZ(),
                cVec1.GetW() + cVec2.GetW() );

        return this;
    }
    public Vec4 Subtract( final Vec4 cVec1, final Vec4 cVec2 )
    {
        Set(    cVec1.GetX() - cVec2.GetX(),
                cVec1.GetY() - cVec2.GetY(),
                cVec1.GetZ() - cVec2.GetZ(),
                cVec1.GetW() - cVec2.GetW() );

        return this;
    }
    public Vec4 Multiply( final Vec4 cVec1, final Vec4 cVec2 )
    {
        // Component-wise product: (1,2,3,4) and (2,2,2,2) give (2,4,6,8).
        Set(    cVec1.GetX() * cVec2.GetX(),
                cVec1.GetY() * cVec2.GetY(),
                cVec1.GetZ() * cVec2.GetZ(),
                cVec1.GetW() * cVec2.GetW() );

        return this;
    }
    public Vec4 Scale( final Vec4 cVec, final float fScale )
    {
        // Every component, including w, is multiplied by the same factor.
        Set(    cVec.GetX() * fScale,
                cVec.GetY() * fScale,
                cVec.GetZ() * fScale,
                cVec.GetW() * fScale );

        return this;
    }

    // 内積
    public float Dot( final Vec4 cVec1, final Vec4 cVec2 )
    {
        return    cVec1.GetX() * cVec2.GetX() +
                cVec1.GetY() * cVec2.GetY() +
                cVec1.GetZ() * cVec2.GetZ() +
                cVec1.GetW() * cVec2.GetW();
    }

    // 外積
    public Vec4 Cross( final Vec4 cVec1, final Vec4 cVec2, final Vec4 cVec3 )
    {
        // All twelve inputs are cached before Set runs, so the receiver may also be one of the
        // three operands.
        float    fx1 = cVec1.GetX();
        float    fy1 = cVec1.GetY();
        float    fz1 = cVec1.GetZ();
        float    fw1 = cVec1.GetW();

        float    fx2 = cVec2.GetX();
        float    fy2 = cVec2.GetY();
        float    fz2 = cVec2.GetZ();
        float    fw2 = cVec2.GetW();
        float    fx3 = cVec3.GetX();
        float    fy3 = cVec3.GetY();
        float    fz3 = cVec3.GetZ();
        float    fw3 = cVec3.GetW();

        // The six 2×2 minors come from the second and third vectors; each pairs two axes, such as
        // z and w for fAtase.
        float    fAtase = fz2 * fw3 - fz3 * fw2;    float    fAtasf = fy2 * fw3 - fy3 * fw2;
        float    fAtasg = fy2 * fz3 - fy3 * fz2;    float    fAtash = fx2 * fw3 - fx3 * fw2;
        float    fAtasi = fx2 * fz3 - fx3 * fz2;    float    fAtasj = fx2 * fy3 - fx3 * fy2;

        // Cofactor expansion along the first vector gives (det(yzw), −det(xzw), det(xyw),
        // −det(xyz)) with rows v1, v2, v3. The dot product of the result with any input is the
        // determinant of a 4×4 matrix with a repeated row, which is zero, so the result is
        // orthogonal to all three inputs. Example: (1,0,0,0), (0,1,0,0), (0,0,1,0) give
        // (0,0,0,−1).
        float    fCofx = fy1 *  fAtase - fz1 * fAtasf + fw1 * fAtasg;
        float    fCofy =-fx1 *  fAtase + fz1 * fAtash - fw1 * fAtasi;
        float    fCofz = fx1 * fAtasf - fy1 * fAtash + fw1 * fAtasj;
        float    fCofw =-fx1 * fAtasg + fy1 * fAtasi - fz1 * fAtasj;

        this.Set( fCofx, fCofy, fCofz, fCofw );

        return this;
    }

    // 正規化
    public Vec4 Normalize( final Vec4 cSrc )
    {
        float    fLength = LengthSquared( cSrc );
        // A zero or NaN squared length fails the test and leaves the receiver unchanged rather
        // than zeroed.
        if ( 0 < fLength )
        {
            // ルート
            fLength = 1 / (float)Math.sqrt( fLength );

            // Multiplies by the reciprocal length: (2,0,0,0) gives squared length 4, factor 0.5,
            // result (1,0,0,0).
            Set(    cSrc.GetX() * fLength,
                    cSrc.GetY() * fLength,
                    cSrc.GetZ() * fLength,
                    cSrc.GetW() * fLength );
        }

        return this;
    }

    //====================================================================================================
    //　補間
    //====================================================================================================
    public Vec4 InterpolationLinear( final Vec4 cStart,
                                        final Vec4 cGoal,
                                        final float fTimeRate )
    {
        // Each of the four axes is blended separately by UtilFloat with the same rate.
        float    fx = UtilFloat.InterpolationLinear( cStart.GetX(), cGoal.GetX(), fTimeRate );
        float    fy = UtilFloat.InterpolationLinear( cStart.GetY(), cGoal.GetY(), fTimeRate );
        float    fz = UtilFloat.InterpolationLinear( cStart.GetZ(), cGoal.GetZ(), fTimeRate );
        float    fw = UtilFloat.InterpolationLinear( cStart.GetW(), cGoal.GetW(), fTimeRate );

        this.Set( fx, fy, fz, fw );

        return this;
    }

    public Vec4 InterpolationSin( final Vec4 cStart,
                                     final Vec4 cGoal,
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
            // The curve value is scaled by fLength and shifted by fOffset. A curve value of 0.25
            // with fLength 1 and fOffset 0 gives 0.25, so start 0 and goal 8 yield 2 on that axis.
            fMoveRate = fMoveRate * fLength + fOffset;
            float[] afStart = cStart.Get();
            float[] afGoal = cGoal.Get();
            // The loop runs four times. Each index is read before it is written, so cStart or
            // cGoal may be this.
            for ( int i = 0; i < cStart.SIZE; i++ )
            {
                float fDiff = afGoal[ i ] - afStart[ i ];
                m_afValue[ i ] = afStart[ i ] + fDiff * fMoveRate;
            }
        }

        return this;
    }

    public Vec4 InterpolationCos( final Vec4 cStart,
                                     final Vec4 cGoal,
                                     final float fLength,
                                     final float fOffset,
                                     final float fTimeRate )
    {
        // 範囲外なら、即座に移動
        if ( fTimeRate <= 0 ) { Set( cStart ); }
        else if ( 1 <= fTimeRate ) { Set( cGoal );
        } else
        {
            // Same as InterpolationSin, with the factor from UtilFloat.InterpolationCos.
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

    public Vec4 InterpolationSinHalf( final Vec4 cStart,
                                         final Vec4 cGoal,
                                         final float fLength,
                                         final float fOffset,
                                         final float fTimeRate )
    {
        // 範囲外なら、即座に移動
        if ( fTimeRate <= 0 ) { Set( cStart ); }
        else if ( 1 <= fTimeRate ) { Set( cGoal );
        } else
        {
            // Same as InterpolationSin, with the factor from UtilFloat.InterpolationSinHalf.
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

    public Vec4 InterpolationCosHalf( final Vec4 cStart,
                                         final Vec4 cGoal,
                                         final float fLength,
                                         final float fOffset,
                                         final float fTimeRate )
    {
        // 範囲外なら、即座に移動
        if ( fTimeRate <= 0 ) { Set( cStart ); }
        else if ( 1 <= fTimeRate ) { Set( cGoal );
        } else
        {
            // Same as InterpolationSin, with the factor from UtilFloat.InterpolationCosHalf.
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
    public int Load( final Vec4 cVec, final String[] astrToken, int iTokenID )
    {
        // Parses four tokens in x, y, z, w order into cVec, not this. A non-numeric token throws
        // NumberFormatException, and too few tokens throw ArrayIndexOutOfBoundsException.
        cVec.Set( Float.parseFloat( astrToken[ iTokenID++ ] ),
                Float.parseFloat( astrToken[ iTokenID++ ] ),
                Float.parseFloat( astrToken[ iTokenID++ ] ),
                Float.parseFloat( astrToken[ iTokenID ] ) );

        // Returns the index of the last token read: an iTokenID of 4 reads 4 to 7 and returns 7, so
        // the caller adds 1 to continue.
        return iTokenID;
    }
}
