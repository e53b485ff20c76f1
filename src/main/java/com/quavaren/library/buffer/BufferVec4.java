/*
 * Stores a growable list of Vec4 values in an array of Vec4 objects that the buffer creates
 * itself. Create allocates an object for each slot of the starting capacity, and IncreaseBuffer
 * doubles the capacity, moving the current objects and adding new ones. AddData and SetData pass
 * values into a slot's own object through Set rather than storing the caller's reference. DelData
 * replaces the removed item with the last one, so order is not kept. GetData gives back the live
 * slot objects.
 */
package com.quavaren.library.buffer;

import com.quavaren.library.graphic3d.type.Vec4;

public class BufferVec4
{
    /**
     * Once allocated every slot holds an object, but only the first m_iDataNumbers are current
     * items.
     */
    protected Vec4[] m_avData;
    protected int m_iDataMaximum;
    protected int m_iDataNumbers;
    /**
     * Capacity given to the last Create, saved for Reset.
     */
    protected int m_iDataDefault;
    protected static final int eMAXIMUM_DEFAULT = 0x00000004;


    /**
    * コンストラクタ
    ************************************************************************/
    public BufferVec4()
    {
        m_avData = null;
        m_iDataDefault = 0;
        m_iDataMaximum = 0;
        m_iDataNumbers = 0;
    }


    /**
    * 初期化
    ************************************************************************/
    public boolean Initialize()
    {
        m_avData = null;
        m_iDataDefault = 0;
        m_iDataMaximum = 0;
        m_iDataNumbers = 0;

        return true;
    }


    /**
    * 破棄
    ************************************************************************/
    public boolean Terminate()
    {
        if (m_avData != null) {
            for (int i = 0; i < m_iDataMaximum; ++i) {
                m_avData[i] = null;
            }
            m_avData = null;
        }

        m_iDataDefault = 0;
        m_iDataMaximum = 0;
        m_iDataNumbers = 0;

        return true;
    }


    /**
    * 生成
    * @param [in] iMaximum 最大数
    ************************************************************************/
    public boolean Create(int iMaximum)
    {
        m_iDataDefault = iMaximum;
        m_iDataMaximum = iMaximum;
        m_iDataNumbers = 0;

        m_avData = new Vec4[m_iDataMaximum];

        /* 各データを生成 */
        for (int i = 0; i < m_iDataMaximum; ++i) {
            m_avData[i] = new Vec4();
        }

        return true;
    }


    /**
    * データの追加
    * @param [in] vData データ
    ************************************************************************/
    public boolean AddData(Vec4 vData)
    {
        // Before any Create both values are zero, so this also triggers growth to four slots.
        if (m_iDataMaximum == m_iDataNumbers) {
            IncreaseBuffer();
        }

        // The slot's own object receives the value, and the buffer does not keep the vData
        // reference.
        m_avData[m_iDataNumbers].Set(vData);
        m_iDataNumbers++;

        return true;
    }


    /**
    * データの追加
    * @param [in] fX, fY, fZ, fW
    ************************************************************************/
    public boolean AddData(float fX, float fY, float fZ, float fW)
    {
        if (m_iDataMaximum == m_iDataNumbers) {
            IncreaseBuffer();
        }

        // The growth rule matches the Vec4 overload, and the four components go into the slot's
        // existing object.
        m_avData[m_iDataNumbers].Set(fX, fY, fZ, fW);
        m_iDataNumbers++;

        return true;
    }


    /**
    * バッファーの拡張
    ************************************************************************/
    protected void IncreaseBuffer()
    {
        /* バッファーの生成 */
        int iNewMaximum = (m_iDataMaximum == 0) ? eMAXIMUM_DEFAULT : m_iDataMaximum * 2;
        // Four slots when empty, otherwise double, giving 4, 8, 16 over successive growths.
        Vec4[] avData = new Vec4[iNewMaximum];

        /* データをコピー */
        for (int i = 0; i < m_iDataMaximum; ++i) {
            // Existing objects move across unchanged, so references obtained from GetData remain
            // slots of the buffer.
            avData[i] = m_avData[i];
        }

        /* 新データを生成 */
        for (int i = m_iDataMaximum; i < iNewMaximum; ++i) {
            // New objects are made only for the added slots, so each slot is non-null when Set is
            // called on it.
            avData[i] = new Vec4();
        }

        /* 元データを削除 */
        for(int i = 0; i < m_iDataMaximum; ++i) {
            m_avData[i] = null;
        }
        m_avData = null;

        /* バッファーの設定 */
        m_avData = avData;
        m_iDataMaximum = iNewMaximum;
    }


    /**
    * データの削除
    * @param [in] iDataIndex データインデックス
    ************************************************************************/
    public boolean DelData(int iDataIndex)
    {
        /* 要素が無い場合は処理しない */
        if (m_iDataNumbers == 0) {
            return true;
        }

        /* 中間データと末尾データとが入れ替わる */
        if (iDataIndex != (m_iDataNumbers - 1)) {
            m_iDataNumbers--;

            // With five items, deleting index 1 lowers the count to 4 and gives slot 1 the values
            // held in slot 4, which keeps its object for reuse.
            m_avData[iDataIndex].Set(m_avData[m_iDataNumbers]);
        } else {
            // Deleting the last item only lowers the count.
            m_iDataNumbers--;
        }

        return true;
    }


    /**
    * バッファーの最適化
    ************************************************************************/
    public void Optimize()
    {
        /* バッファーの生成 */
        Vec4[] avData = new Vec4[m_iDataNumbers];

        /* データのコピー */
        for (int i = 0; i < m_iDataNumbers; ++i) {
            avData[i] = m_avData[i];
        }

        /* ソースデータの削除 */
        for (int i = 0; i < m_iDataMaximum; ++i) {
            m_avData[i] = null;
        }

        /* バッファーの再設定 */
        m_avData = null;
        // Objects past the count are discarded; a count of zero gives an empty array, and the next
        // AddData grows it back to four.
        m_avData = avData;

        /* 数字の設定 */
        m_iDataMaximum = m_iDataNumbers;
    }


    /**
    * リセット
    ************************************************************************/
    public void Reset()
    {
        /* リセット */
        int iDataDefault = m_iDataDefault;
        // The default is captured before Terminate zeroes it, and Create then makes a new set of
        // slot objects.
        Terminate();
        Initialize();
        Create(iDataDefault);
    }


    /**
    * サイズをリセット
    ************************************************************************/
    public void ResetNumbers()
    {
        // Only the count changes; slot objects and their values stay until later adds reuse them.
        m_iDataNumbers = 0;
    }


    /**
    * データの設定
    * @param [in] iDataIndex データインデックス
    * @param [in] vData      データ
    * @return １：成功、０：失敗
    ************************************************************************/
    public boolean SetData(int iDataIndex, Vec4 vData)
    {
        /* 範囲外アクセス */
        if (0 <= iDataIndex && iDataIndex < m_iDataMaximum) {}
        else {
            return false;
        }

        // The index is checked against the capacity, not the count, so writing here never changes
        // the count.
        m_avData[iDataIndex].Set(vData);
        return true;
    }


    /**
    * データの最大数を取得
    * @return データの最大数
    ************************************************************************/
    public int GetDataMaximum()
    {
        return m_iDataMaximum;
    }


    /**
    * データの数を取得
    * @return データの数
    ************************************************************************/
    public int GetDataNumbers()
    {
        return m_iDataNumbers;
    }


    /**
    * データの取得
    * @param [in] iDataIndex データインデックス
    * @return データ
    ************************************************************************/
    public Vec4 GetData(int iDataIndex)
    {
        // Returns the slot's own object, which later Set calls on that slot overwrite.
        return m_avData[iDataIndex];
    }


    /**
    * データを取得
    * @return データ
    ************************************************************************/
    public Vec4[] GetData()
    {
        // The returned array is as long as the capacity, so only entries below GetDataNumbers are
        // current.
        return m_avData;
    }
}
