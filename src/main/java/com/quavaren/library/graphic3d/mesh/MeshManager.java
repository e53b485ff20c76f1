/*
 * Builds meshes from the MeshTemplate* helper classes and keeps them in a growable, packed array,
 * reusing one whenever a request maps to a cached resource id string. Each CreateMesh* method
 * follows the same path: build a key from its arguments, look it up with GetMeshByResourceId and
 * reuse a hit whose vertex type is eVERTEX_PX3T0X2, otherwise fill a new Mesh with template
 * positions, colours, UVs and indices, register it with Add, then fetch it again by key. Every
 * lookup through GetMesh or GetMeshByResourceId increments the mesh's reference count, and Update
 * terminates and removes entries whose count is zero, shifting the later entries down. The
 * expected order is Initialize, optionally Create to presize the array, the CreateMesh* or Add
 * calls, periodic Update, and finally Terminate.
 */
package com.quavaren.library.graphic3d.mesh;

import com.quavaren.library.graphic3d.mesh.buffer.Vertex;
import com.quavaren.library.graphic3d.type.Vec2;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;

public class MeshManager{
	//--------------------------------------------------------------
	// 列挙値
	//--------------------------------------------------------------
	public static final int eID_QUAD                     = 0;
	/**
	 * With eID_QUAD above, these values equal the positions TagNameToId returns for its names, so
	 * "quad" gives 0, "trail" gives 1 and "ringbar" gives 4.
	 */
	public static final int eID_TRAIL                    = 1;
	public static final int eID_CIRCLE                   = 2;
	public static final int eID_RING                     = 3;
	public static final int eID_RINGBAR                  = 4;


	//--------------------------------------------------------------
	// メンバ変数
	//--------------------------------------------------------------
	private int m_iMeshIdBufferMaximum;
	/**
	 * Count of used slots; entries 0 to count - 1 are packed with no gaps, because Delete shifts
	 * later entries down and Add always writes at this index.
	 */
	private int m_iMeshIdBufferNumbers;
	/**
	 * Length is always m_iMeshIdBufferMaximum once allocated; slots from m_iMeshIdBufferNumbers up
	 * to the end are null.
	 */
	private Mesh[] m_akMeshes;
	

	//--------------------------------------------------------------
	// 初期化・終了関数
	//--------------------------------------------------------------
	public boolean Initialize(){
		// Leaves capacity 0 and no array.
		this.m_iMeshIdBufferMaximum = 0;
		// With both counters at 0 and no array, the first Add still works: 0 equals 0, so
		// IncreaseBuffer runs and allocates a one-slot array.
		this.m_iMeshIdBufferNumbers = 0;
		this.m_akMeshes = null;

		return true;


	}
	/**
	 * Walks every slot up to the capacity rather than the used count, terminating and clearing
	 * each non-null mesh, so unused null slots are simply skipped.
	 */
	public boolean Terminate(){
		if(this.m_akMeshes != null){
			for(int index = 0; index < this.m_iMeshIdBufferMaximum; index++ ){
				if(this.m_akMeshes[index] != null){
					if(!this.m_akMeshes[index].Terminate()){
						// Returning here on the first failed Terminate leaves that mesh, all later
						// slots and both counters as they were, so the caller may retry.
						return false;
					}
					this.m_akMeshes[index] = null;
				}
			}
			this.m_akMeshes = null;
		}

		// Reached only when every held mesh terminated, so the manager ends in the same state
		// Initialize produces.
		this.m_iMeshIdBufferMaximum = 0;
		this.m_iMeshIdBufferNumbers = 0;

		return true;
	}


	//--------------------------------------------------------------
	// 初期化関数
	//--------------------------------------------------------------
	public boolean Create(final int iIdMax){
		// 初期化
		this.m_iMeshIdBufferMaximum = iIdMax;
		// Sets capacity exactly to iIdMax; 0 gives an empty array that the first Add grows to one
		// slot, and a negative value makes the allocation throw NegativeArraySizeException.
		this.m_iMeshIdBufferNumbers = 0;
		// The new array replaces the current one without terminating any mesh it held, so call
		// this before adding meshes.
		this.m_akMeshes             = new Mesh[ this.m_iMeshIdBufferMaximum ];
		
		return true;
	}
	
	//--------------------------------------------------------------
	// データ作成関数
	//--------------------------------------------------------------
	public Mesh CreateMeshTri(final String szMeshResourceId, final Vec3 vecPos0, final Vec3 vecPos1, final Vec3 vecPos2, final Vec2 vecUv0, final Vec2 vecUv1, final Vec2 vecUv2){
		// 作成済みチェック
		Mesh pkMesh = null;
		
		// The lookup increments the found mesh's reference count whether or not it is returned
		// below.
		pkMesh = GetMeshByResourceId(szMeshResourceId);
		if(pkMesh != null){
			// A cached mesh is reused only if its vertex type matches; otherwise a second mesh
			// with the same id is built and appended.
			if(Vertex.eVertex.eVERTEX_PX3T0X2 == pkMesh.GetVertexType()){
				return pkMesh;
			}
		}
		
		// ハンドル作成
		pkMesh = new Mesh();
		// If Initialize fails, null is returned before any array change, so the manager is
		// untouched.
		if(!pkMesh.Initialize()){
			return null;
		}
		
		// 頂点情報作成
		Vec3[] pvecPositions = MeshTemplateTri.CreateVertexPosition( vecPos0, vecPos1, vecPos2 );
		// Every component 1.0, and the same default is passed to the colour template in each
		// creation method.
		Vec4   vecDefaultCo = new Vec4();
		vecDefaultCo.Set( 1.0f, 1.0f, 1.0f, 1.0f );
		Vec4[] pvecCo = MeshTemplateTri.CreateVertexColor( vecDefaultCo );
		Vec2[] pvecUvs = MeshTemplateTri.CreateVertexTexCoord( vecUv0, vecUv1, vecUv2 );
		
		// インデックス作成
		short[] psIdx = MeshTemplateTri.CreateIndex( false );
		
		// メッシュ作成
		if( !pkMesh.Create( pvecPositions, null, pvecCo, pvecUvs, 1, szMeshResourceId ) ){
		    // On failure the new mesh is dropped and null returned; nothing has been added to the
		    // array yet.
		    return null;
		}
		
		// インデックスーバッファ作成
		if( !pkMesh.CreateIndexBuffer( 0, psIdx ) ){
		    // Index buffer 0 is the only one filled here, matching the count of 1 passed to
		    // Mesh.Create above.
		    return null;
		}
		
		// リソースを登録
		if( !Add( pkMesh ) ){
		    // After a successful Add, the mesh is returned through a second lookup by id, which
		    // increments its reference count again and returns the first entry in the array with
		    // that id.
		    return null;
		}
		
		// ハンドル取得
		return GetMeshByResourceId( szMeshResourceId );
	}
	/**
	 * The key is the prefix and each float via Float.toString, each followed by an underscore;
	 * arguments 0, 0, 1, 1 give "Quad_0.0_0.0_1.0_1.0_". Since -0.0f prints as "-0.0", it yields a
	 * different key from 0.0f.
	 */
	public Mesh CreateMeshQuad(final float fSx, final float fSy, final float fSw, final float fSh){
		// リソース名を作成
		String szResource = "Quad_";
		szResource += Float.toString( fSx );
		szResource += "_";
		szResource += Float.toString( fSy );
		szResource += "_";
		szResource += Float.toString( fSw );
		szResource += "_";
		szResource += Float.toString( fSh );
		szResource += "_";
		
		// 作成済みチェック
		Mesh pkMesh = null;
		
		// A hit here can be a mesh built by the UV or depth overloads only if their longer keys
		// match, which cannot happen because those append more fields after the same prefix.
		pkMesh = GetMeshByResourceId( szResource );
		if( pkMesh != null ){
		if(Vertex.eVertex.eVERTEX_PX3T0X2 == pkMesh.GetVertexType()){
				return pkMesh;
			}
		}
		
		// ハンドル作成
		pkMesh = new Mesh();
		if(!pkMesh.Initialize()){
			return null;
		}
		
		// 頂点情報作成
		final Vec3[] pvecPositions;
		{
			// fSw and fSh go into the second corner as given, with z 1.0 on the first corner and
			// 0.0 on the second.
			final Vec3 vecPosMin = new Vec3(); vecPosMin.Set( fSx,        fSy,        1.0f );
			final Vec3 vecPosMax = new Vec3(); vecPosMax.Set( fSw, fSh, 0.0f );
			
			pvecPositions = MeshTemplateQuad.CreateVertexPosition( vecPosMin, vecPosMax );
		}
		
		final Vec4[] pvecCo;
		{
			final Vec4 vecDefaultCo = new Vec4();
			vecDefaultCo.Set( 1.0f, 1.0f, 1.0f, 1.0f );
			
			pvecCo = MeshTemplateQuad.CreateVertexColor( vecDefaultCo );
		}
		
		final Vec2[] pvecUvs;
		{
			// Without a UV argument the corners are (1, 1) and (0, 0), the same defaults used by
			// the circle and by the ring, box and box face when vecUv is null.
			final Vec2 vecUvMin = new Vec2(); vecUvMin.Set( 1.0f, 1.0f );
			final Vec2 vecUvMax = new Vec2(); vecUvMax.Set( 0.0f, 0.0f );
			
			pvecUvs = MeshTemplateQuad.CreateVertexTexCoord( vecUvMin, vecUvMax );
		}
		
		// インデックス作成
		short[] psIdx = MeshTemplateQuad.CreateIndex( false );
		
		// メッシュ作成
		if( !pkMesh.Create( pvecPositions, null, pvecCo, pvecUvs, 1, szResource ) ){
		    return null;
		}
		
		// インデックスーバッファ作成
		if( !pkMesh.CreateIndexBuffer( 0, psIdx ) ){
		    return null;
		}
		
		// リソースを登録
		if( !Add( pkMesh ) ){
		    return null;
		}
		
		// ハンドル取得
		return GetMeshByResourceId( szResource );
	}
	/**
	 * vecUv carries two UV corners: x and y form the first, z and w the second. Its four values
	 * extend the key, so a quad with UVs never shares a cache entry with the plain overload.
	 */
	public Mesh CreateMeshQuad(final float fSx, final float fSy, final float fSw, final float fSh, final Vec4 vecUv){
		// リソース名を作成
		String szResource = "Quad_";
		szResource += Float.toString( fSx );
		szResource += "_";
		szResource += Float.toString( fSy );
		szResource += "_";
		szResource += Float.toString( fSw );
		szResource += "_";
		szResource += Float.toString( fSh );
		szResource += "_";
		// vecUv must be non-null here; a null argument throws NullPointerException at the first
		// GetX, before any lookup.
		szResource += Float.toString( vecUv.GetX() );
		szResource += "_";
		szResource += Float.toString( vecUv.GetY() );
		szResource += "_";
		szResource += Float.toString( vecUv.GetZ() );
		szResource += "_";
		szResource += Float.toString( vecUv.GetW() );
		szResource += "_";
		
		// 作成済みチェック
		Mesh pkMesh = null;
		
		pkMesh = GetMeshByResourceId( szResource );
		if( pkMesh != null ){
		if(Vertex.eVertex.eVERTEX_PX3T0X2 == pkMesh.GetVertexType()){
				return pkMesh;
			}
		}
		
		// ハンドル作成
		pkMesh = new Mesh();
		if(!pkMesh.Initialize()){
			return null;
		}
		
		// 頂点情報作成
		final Vec3[] pvecPositions;
		{
			final Vec3 vecPosMin = new Vec3(); vecPosMin.Set( fSx,        fSy,        1.0f );
			final Vec3 vecPosMax = new Vec3(); vecPosMax.Set( fSw, fSh, 0.0f );
			
			pvecPositions = MeshTemplateQuad.CreateVertexPosition( vecPosMin, vecPosMax );
		}
		
		final Vec4[] pvecCo;
		{
			final Vec4 vecDefaultCo = new Vec4();
			vecDefaultCo.Set( 1.0f, 1.0f, 1.0f, 1.0f );
			
			pvecCo = MeshTemplateQuad.CreateVertexColor( vecDefaultCo );
		}
		
		final Vec2[] pvecUvs;
		{
			// Example: vecUv (0, 0, 0.5, 0.5) gives corners (0, 0) and (0.5, 0.5), covering one
			// quarter of the texture range.
			final Vec2 vecUvMin = new Vec2(); vecUvMin.Set( vecUv.GetX(), vecUv.GetY() );
			final Vec2 vecUvMax = new Vec2(); vecUvMax.Set( vecUv.GetZ(), vecUv.GetW() );
			
			pvecUvs = MeshTemplateQuad.CreateVertexTexCoord( vecUvMin, vecUvMax );
		}
		
		// インデックス作成
		short[] psIdx = MeshTemplateQuad.CreateIndex( false );
		
		// メッシュ作成
		if( !pkMesh.Create( pvecPositions, null, pvecCo, pvecUvs, 1, szResource ) ){
		    return null;
		}
		
		// インデックスーバッファ作成
		if( !pkMesh.CreateIndexBuffer( 0, psIdx ) ){
		    return null;
		}
		
		// リソースを登録
		if( !Add( pkMesh ) ){
		    return null;
		}
		
		// ハンドル取得
		return GetMeshByResourceId( szResource );
	}
	/**
	 * Same as the UV overload except that fDepth is appended last to the key and passed to the
	 * position template as a third argument.
	 */
	public Mesh CreateMeshQuad(final float fSx, final float fSy, final float fSw, final float fSh, final float fDepth, final Vec4 vecUv){
		// リソース名を作成
		String szResource = "Quad_";
		szResource += Float.toString( fSx );
		szResource += "_";
		szResource += Float.toString( fSy );
		szResource += "_";
		szResource += Float.toString( fSw );
		szResource += "_";
		szResource += Float.toString( fSh );
		szResource += "_";
		szResource += Float.toString( vecUv.GetX() );
		szResource += "_";
		szResource += Float.toString( vecUv.GetY() );
		szResource += "_";
		szResource += Float.toString( vecUv.GetZ() );
		szResource += "_";
		szResource += Float.toString( vecUv.GetW() );
		szResource += "_";
		// Because depth comes after the four UV values, a depth call never collides with the key
		// of the UV-only overload, whose key ends with the w value's underscore.
		szResource += Float.toString( fDepth );
		szResource += "_";
		
		// 作成済みチェック
		Mesh pkMesh = null;
		
		pkMesh = GetMeshByResourceId( szResource );
		if( pkMesh != null ){
		if(Vertex.eVertex.eVERTEX_PX3T0X2 == pkMesh.GetVertexType()){
				return pkMesh;
			}
		}
		
		// ハンドル作成
		pkMesh = new Mesh();
		if(!pkMesh.Initialize()){
			return null;
		}
		
		// 頂点情報作成
		final Vec3[] pvecPositions;
		{
			final Vec3 vecPosMin = new Vec3(); vecPosMin.Set( fSx,        fSy,        1.0f );
			final Vec3 vecPosMax = new Vec3(); vecPosMax.Set( fSw, fSh, 0.0f );
			
			// The corners keep z 1.0 and 0.0; how fDepth combines with them is decided by
			// MeshTemplateQuad.
			pvecPositions = MeshTemplateQuad.CreateVertexPosition( vecPosMin, vecPosMax, fDepth );
		}
		
		final Vec4[] pvecCo;
		{
			final Vec4 vecDefaultCo = new Vec4();
			vecDefaultCo.Set( 1.0f, 1.0f, 1.0f, 1.0f );
			
			pvecCo = MeshTemplateQuad.CreateVertexColor( vecDefaultCo );
		}
		
		final Vec2[] pvecUvs;
		{
			final Vec2 vecUvMin = new Vec2(); vecUvMin.Set( vecUv.GetX(), vecUv.GetY() );
			final Vec2 vecUvMax = new Vec2(); vecUvMax.Set( vecUv.GetZ(), vecUv.GetW() );
			
			pvecUvs = MeshTemplateQuad.CreateVertexTexCoord( vecUvMin, vecUvMax );
		}
		
		// インデックス作成
		short[] psIdx = MeshTemplateQuad.CreateIndex( false );
		
		// メッシュ作成
		if( !pkMesh.Create( pvecPositions, null, pvecCo, pvecUvs, 1, szResource ) ){
		    return null;
		}
		
		// インデックスーバッファ作成
		if( !pkMesh.CreateIndexBuffer( 0, psIdx ) ){
		    return null;
		}
		
		// リソースを登録
		if( !Add( pkMesh ) ){
		    return null;
		}
		
		// ハンドル取得
		return GetMeshByResourceId( szResource );
	}
	/**
	 * The caller supplies the resource id, the four positions and the four UVs directly, so
	 * uniqueness of the id rests with the caller.
	 */
	public Mesh CreateMeshQuad(final String szMeshResourceId, final Vec3 vecPos0, final Vec3 vecPos1, final Vec3 vecPos2, final Vec3 vecPos3, final Vec2 vecUv0, final Vec2 vecUv1, final Vec2 vecUv2, final Vec2 vecUv3){
		// 作成済みチェック
		Mesh pkMesh = null;
		
		// Any mesh already added under this id, whichever method created it, is reused here if its
		// vertex type matches.
		pkMesh = GetMeshByResourceId(szMeshResourceId);
		if(pkMesh != null){
			if(Vertex.eVertex.eVERTEX_PX3T0X2 == pkMesh.GetVertexType()){
				return pkMesh;
			}
		}
		
		// ハンドル作成
		pkMesh = new Mesh();
		if(!pkMesh.Initialize()){
			return null;
		}
		
		// 頂点情報作成
		Vec3[] pvecPositions = MeshTemplateQuad.CreateVertexPosition( vecPos0, vecPos1, vecPos2, vecPos3 );
		// White default colour with every component 1.0, as in the other creation methods.
		Vec4   vecDefaultCo = new Vec4();
		vecDefaultCo.Set( 1.0f, 1.0f, 1.0f, 1.0f );
		Vec4[] pvecCo = MeshTemplateQuad.CreateVertexColor( vecDefaultCo );
		Vec2[] pvecUvs = MeshTemplateQuad.CreateVertexTexCoord( vecUv0, vecUv1, vecUv2, vecUv3 );
		
		// インデックス作成
		short[] psIdx = MeshTemplateQuad.CreateIndex( false );
		
		// メッシュ作成
		if( !pkMesh.Create( pvecPositions, null, pvecCo, pvecUvs, 1, szMeshResourceId ) ){
			return null;
		}
		
		// インデックスーバッファ作成
		if( !pkMesh.CreateIndexBuffer( 0, psIdx ) ){
			return null;
		}
		
		// リソースを登録
		if( !Add( pkMesh ) ){
			return null;
		}
		
		// ハンドル取得
		return GetMeshByResourceId( szMeshResourceId );
	}
	/**
	 * The key holds sNumber, fSize and both flags but none of the pvecPos values, so calls that
	 * differ only in positions resolve to the same cached mesh.
	 */
	public Mesh CreateMeshTrail(final Vec3[] pvecPos, final short sNumber, final float fSize, final boolean bRepeatV, final boolean bManualFlowUv){
		// リソース名を作成
		String szResource = "Trail_";
		// The short is widened to int for printing; sNumber 8, fSize 2, false, true give
		// "Trail_8_2.0_false_true_".
		szResource += Integer.toString( sNumber );
		szResource += "_";
		szResource += Float.toString( fSize );
		szResource += "_";
		szResource += Boolean.toString( bRepeatV );
		szResource += "_";
		szResource += Boolean.toString( bManualFlowUv );
		szResource += "_";
		
		// 作成済みチェック
		Mesh pkMesh = null;
		
		pkMesh = GetMeshByResourceId( szResource );
		if( pkMesh != null ){
		if(Vertex.eVertex.eVERTEX_PX3T0X2 == pkMesh.GetVertexType()){
				return pkMesh;
			}
		}
		
		// ハンドル作成
		pkMesh = new Mesh();
		if(!pkMesh.Initialize()){
			return null;
		}
		
		// 頂点情報作成
		final Vec3[] pvecPositions = MeshTemplateTrail.CreateVertexPosition( pvecPos, sNumber, fSize, bRepeatV, bManualFlowUv );
		
		final Vec4[] pvecCo;
		{
			final Vec4 vecDefaultCo = new Vec4();
			vecDefaultCo.Set( 1.0f, 1.0f, 1.0f, 1.0f );
			
			// Unlike the circle and ring templates, the trail colour and index templates also
			// receive the position array along with the count.
			pvecCo = MeshTemplateTrail.CreateVertexColor( pvecPos, sNumber, vecDefaultCo );
		}
		
		// This overload derives UVs from sNumber alone; the length-based overload below feeds
		// pfLength instead.
		final Vec2[] pvecUvs = MeshTemplateTrail.CreateVertexTexCoord( sNumber );
		
		// インデックス作成
		final short[] psIdx = MeshTemplateTrail.CreateIndex( pvecPos, sNumber, false );
		
		// メッシュ作成
		if( !pkMesh.Create( pvecPositions, null, pvecCo, pvecUvs, 1, szResource ) ){
		    return null;
		}
		
		// インデックスーバッファ作成
		if( !pkMesh.CreateIndexBuffer( 0, psIdx ) ){
		    return null;
		}
		
		// リソースを登録
		if( !Add( pkMesh ) ){
		    return null;
		}
		
		// ハンドル取得
		return GetMeshByResourceId( szResource );
	}
	/**
	 * The "TrailLength_" prefix keeps this overload's cache entries apart from the plain trail's
	 * even for equal counts, sizes and flags.
	 */
	public Mesh CreateMeshTrail(final Vec3[] pvecPos, final float[] pfLength, final short sNumber, final float fSize, final boolean bRepeatV, final boolean bManualFlowUv){
		// リソース名を作成
		String szResource = "TrailLength_";
		// pfLength is not part of the key, so two calls with different length arrays but equal
		// other fields share one mesh.
		szResource += Integer.toString( sNumber );
		szResource += "_";
		szResource += Float.toString( fSize );
		szResource += "_";
		szResource += Boolean.toString( bRepeatV );
		szResource += "_";
		szResource += Boolean.toString( bManualFlowUv );
		szResource += "_";
		
		// 作成済みチェック
		Mesh pkMesh = null;
		
		pkMesh = GetMeshByResourceId( szResource );
		if( pkMesh != null ){
			if(Vertex.eVertex.eVERTEX_PX3T0X2 == pkMesh.GetVertexType()){
				return pkMesh;
			}
		}
		
		// ハンドル作成
		pkMesh = new Mesh();
		if(!pkMesh.Initialize()){
			return null;
		}
		
		// 頂点情報作成
		final Vec3[] pvecPositions = MeshTemplateTrail.CreateVertexPosition( pvecPos, sNumber, fSize, bRepeatV, bManualFlowUv );
		
		final Vec4[] pvecCo;
		{
			final Vec4 vecDefaultCo = new Vec4();
			vecDefaultCo.Set( 1.0f, 1.0f, 1.0f, 1.0f );
			
			pvecCo = MeshTemplateTrail.CreateVertexColor( pvecPos, sNumber, vecDefaultCo );
		}
		
		// The UVs come from pfLength and sNumber; positions, colours and indices are built exactly
		// as in the other overload.
		final Vec2[] pvecUvs = MeshTemplateTrail.CreateVertexTexCoord( pfLength, sNumber );
		
		// インデックス作成
		final short[] psIdx = MeshTemplateTrail.CreateIndex( pvecPos, sNumber, false );
		
		// メッシュ作成
		if( !pkMesh.Create( pvecPositions, null, pvecCo, pvecUvs, 1, szResource ) ){
		    return null;
		}
		
		// インデックスーバッファ作成
		if( !pkMesh.CreateIndexBuffer( 0, psIdx ) ){
		    return null;
		}
		
		// リソースを登録
		if( !Add( pkMesh ) ){
		    return null;
		}
		
		// ハンドル取得
		return GetMeshByResourceId( szResource );
	}
	/**
	 * Arguments radius 1, sNumber 16, centre (0, 0) give the key "Circle_1.0_16_0.0_0.0_".
	 */
	public Mesh CreateMeshCircle(final float fRadius, final short sNumber, final float fCx, final float fCy){
		// リソース名を作成
		String szResource = "Circle_";
		// The key has all four arguments, so circles differing in radius, segment count or centre
		// are stored separately.
		szResource += Float.toString( fRadius );
		szResource += "_";
		szResource += Integer.toString( sNumber );
		szResource += "_";
		szResource += Float.toString( fCx );
		szResource += "_";
		szResource += Float.toString( fCy );
		szResource += "_";
		
		// 作成済みチェック
		Mesh pkMesh = null;
		
		pkMesh = GetMeshByResourceId( szResource );
		if( pkMesh != null ){
		if(Vertex.eVertex.eVERTEX_PX3T0X2 == pkMesh.GetVertexType()){
				return pkMesh;
			}
		}
		
		// ハンドル作成
		pkMesh = new Mesh();
		if(!pkMesh.Initialize()){
			return null;
		}
		
		// 頂点情報作成
		final Vec3[] pvecPositions;
		{
			// The centre always lies at z 0.0; only x and y come from the arguments.
			final Vec3 vecPos = new Vec3(); vecPos.Set( fCx, fCy, 0.0f );
			
			pvecPositions = MeshTemplateCircle.CreateVertexPosition( fRadius, sNumber, vecPos );
		}
		
		final Vec4[] pvecCo;
		{
			final Vec4 vecDefaultCo = new Vec4();
			vecDefaultCo.Set( 1.0f, 1.0f, 1.0f, 1.0f );
			
			pvecCo = MeshTemplateCircle.CreateVertexColor( sNumber, vecDefaultCo );
		}
		
		final Vec2[] pvecUvs;
		{
			// The circle always uses the default corners (1, 1) and (0, 0); it takes no UV
			// argument.
			final Vec2 vecUvMin = new Vec2(); vecUvMin.Set( 1.0f, 1.0f );
			final Vec2 vecUvMax = new Vec2(); vecUvMax.Set( 0.0f, 0.0f );
			
			pvecUvs = MeshTemplateCircle.CreateVertexTexCoord( sNumber, vecUvMin, vecUvMax );
		}
		
		// インデックス作成
		final short[] psIdx = MeshTemplateCircle.CreateIndex( sNumber, false );
		
		// メッシュ作成
		if( !pkMesh.Create( pvecPositions, null, pvecCo, pvecUvs, 1, szResource ) ){
		    return null;
		}
		
		// インデックスーバッファ作成
		if( !pkMesh.CreateIndexBuffer( 0, psIdx ) ){
		    return null;
		}
		
		// リソースを登録
		if( !Add( pkMesh ) ){
		    return null;
		}
		
		// ハンドル取得
		return GetMeshByResourceId( szResource );
	}
	/**
	 * vecUv is optional: null selects the default UV corners and leaves the UV part out of the
	 * key.
	 */
	public Mesh CreateMeshRing(final float fRadiusInner, final float fRadiusOuter, final short sNumber, final float fSize, final float fCx, final float fCy, final Vec4 vecUv){
		// リソース名を作成
		String szResource = "Ring_";
		szResource += Float.toString( fRadiusInner );
		szResource += "_";
		szResource += Float.toString( fRadiusOuter );
		szResource += "_";
		szResource += Integer.toString( sNumber );
		szResource += "_";
		szResource += Float.toString( fSize );
		szResource += "_";
		szResource += Float.toString( fCx );
		szResource += "_";
		szResource += Float.toString( fCy );
		szResource += "_";
		// A null vecUv and an explicit (1, 1, 0, 0) give the same UVs but different keys, so they
		// produce two separate meshes.
		if( vecUv != null ){
			szResource += Float.toString( vecUv.GetX() );
			szResource += "_";
			szResource += Float.toString( vecUv.GetY() );
			szResource += "_";
			szResource += Float.toString( vecUv.GetZ() );
			szResource += "_";
			szResource += Float.toString( vecUv.GetW() );
			szResource += "_";
		}
		
		// 作成済みチェック
		Mesh pkMesh = null;
		
		pkMesh = GetMeshByResourceId( szResource );
		if( pkMesh != null ){
		if(Vertex.eVertex.eVERTEX_PX3T0X2 == pkMesh.GetVertexType()){
				return pkMesh;
			}
		}
		
		// ハンドル作成
		pkMesh = new Mesh();
		if(!pkMesh.Initialize()){
			return null;
		}
		
		// 頂点情報作成
		final Vec3[] pvecPositions;
		{
			final Vec3 vecPos = new Vec3(); vecPos.Set( fCx, fCy, 0.0f );
			
			pvecPositions = MeshTemplateRing.CreateVertexPosition( fRadiusInner, fRadiusOuter, sNumber, vecPos, fSize );
		}
		
		final Vec4[] pvecCo;
		{
			final Vec4 vecDefaultCo = new Vec4();
			vecDefaultCo.Set( 1.0f, 1.0f, 1.0f, 1.0f );
			
			pvecCo = MeshTemplateRing.CreateVertexColor( sNumber, vecDefaultCo );
		}
		
		final Vec2[] pvecUvs;
		{
			Vec2 vecUvMin = new Vec2();
			Vec2 vecUvMax = new Vec2();
			
			// Corner selection: null gives (1, 1) and (0, 0); otherwise x, y form the first corner
			// and z, w the second.
			if( vecUv == null ){
				vecUvMin.Set( 1.0f, 1.0f );
				vecUvMax.Set( 0.0f, 0.0f );
			}else{
				vecUvMin.Set( vecUv.GetX(), vecUv.GetY() );
				vecUvMax.Set( vecUv.GetZ(), vecUv.GetW() );
			}
			
			pvecUvs = MeshTemplateRing.CreateVertexTexCoord( sNumber, vecUvMin, vecUvMax );
		}
		
		// インデックス作成
		final short[] psIdx = MeshTemplateRing.CreateIndex( sNumber, false );
		
		// メッシュ作成
		if( !pkMesh.Create( pvecPositions, null, pvecCo, pvecUvs, 1, szResource ) ){
		    return null;
		}
		
		// インデックスーバッファ作成
		if( !pkMesh.CreateIndexBuffer( 0, psIdx ) ){
		    return null;
		}
		
		// リソースを登録
		if( !Add( pkMesh ) ){
		    return null;
		}
		
		// ハンドル取得
		return GetMeshByResourceId( szResource );
	}
	/**
	 * The key holds the radii, count and centre only; vecUv is not part of it.
	 */
	public Mesh CreateMeshRingBar(final float fRadiusInner, final float fRadiusOuter, final short sNumber, final float fCx, final float fCy, final Vec4 vecUv){
		// リソース名を作成
		String szResource = "RingBar_";
		// Example: radii 1 and 2, sNumber 32, centre (0, 0) give "RingBar_1.0_2.0_32_0.0_0.0_".
		szResource += Float.toString( fRadiusInner );
		szResource += "_";
		szResource += Float.toString( fRadiusOuter );
		szResource += "_";
		szResource += Integer.toString( sNumber );
		szResource += "_";
		szResource += Float.toString( fCx );
		szResource += "_";
		szResource += Float.toString( fCy );
		szResource += "_";
		
		// 作成済みチェック
		Mesh pkMesh = null;
		
		pkMesh = GetMeshByResourceId( szResource );
		if( pkMesh != null ){
		if(Vertex.eVertex.eVERTEX_PX3T0X2 == pkMesh.GetVertexType()){
				return pkMesh;
			}
		}
		
		// ハンドル作成
		pkMesh = new Mesh();
		if(!pkMesh.Initialize()){
			return null;
		}
		
		// 頂点情報作成
		final Vec3[] pvecPositions;
		{
			final Vec3 vecPos = new Vec3(); vecPos.Set( fCx, fCy, 0.0f );
			
			// Unlike the ring, no fSize argument is passed to the position template.
			pvecPositions = MeshTemplateRingBar.CreateVertexPosition( fRadiusInner, fRadiusOuter, sNumber, vecPos );
		}
		
		final Vec4[] pvecCo;
		{
			final Vec4 vecDefaultCo = new Vec4();
			vecDefaultCo.Set( 1.0f, 1.0f, 1.0f, 1.0f );
			
			pvecCo = MeshTemplateRingBar.CreateVertexColor( sNumber, vecDefaultCo );
		}
		
		final Vec2[] pvecUvs;
		{
			Vec2 vecUvMin = new Vec2();
			Vec2 vecUvMax = new Vec2();
			
			if( vecUv == null ){
				vecUvMin.Set( 1.0f, 1.0f );
				vecUvMax.Set( 0.0f, 0.0f );
			}else{
				vecUvMin.Set( vecUv.GetX(), vecUv.GetY() );
				vecUvMax.Set( vecUv.GetZ(), vecUv.GetW() );
			}
			
			pvecUvs = MeshTemplateRingBar.CreateVertexTexCoord( sNumber );
		}
		
		// インデックス作成
		final short[] psIdx = MeshTemplateRingBar.CreateIndex( sNumber, false );
		
		// メッシュ作成
		if( !pkMesh.Create( pvecPositions, null, pvecCo, pvecUvs, 1, szResource ) ){
		    return null;
		}
		
		// インデックスーバッファ作成
		if( !pkMesh.CreateIndexBuffer( 0, psIdx ) ){
		    return null;
		}
		
		// リソースを登録
		if( !Add( pkMesh ) ){
		    return null;
		}
		
		// ハンドル取得
		return GetMeshByResourceId( szResource );
	}
	/**
	 * The four UV values default to 1, 1, 0, 0 and are always appended to the key, so a null vecUv
	 * and an explicit (1, 1, 0, 0) share one entry.
	 */
	public Mesh CreateMeshBox(final float fX0, final float fY0, final float fZ0, final float fX1, final float fY1, final float fZ1, final Vec4 vecUv, final boolean bReverse){
		// 座標設定
		float fTu0 = 1.0f;
		float fTv0 = 1.0f;
		float fTu1 = 0.0f;
		float fTv1 = 0.0f;
		
		// vecUv x and y become the first UV corner, z and w the second.
		if( vecUv != null ){
		fTu0 = vecUv.GetX();
		fTv0 = vecUv.GetY();
		fTu1 = vecUv.GetZ();
		fTv1 = vecUv.GetW();
		}
		
		// リソース名を作成
		String szResource = "Box_";
		szResource += Float.toString( fX0 );
		szResource += "_";
		szResource += Float.toString( fY0 );
		szResource += "_";
		szResource += Float.toString( fZ0 );
		szResource += "_";
		szResource += Float.toString( fX1 );
		szResource += "_";
		szResource += Float.toString( fY1 );
		szResource += "_";
		szResource += Float.toString( fZ1 );
		szResource += "_";
		szResource += Float.toString( fTu0 );
		szResource += "_";
		szResource += Float.toString( fTv0 );
		szResource += "_";
		szResource += Float.toString( fTu1 );
		szResource += "_";
		szResource += Float.toString( fTv1 );
		szResource += "_";
		// The key ends with the bReverse text and no trailing underscore; the flag reaches only
		// the index template.
		szResource += Boolean.toString( bReverse );
		
		// 作成済みチェック
		Mesh pkMesh = null;
		
		pkMesh = GetMeshByResourceId( szResource );
		if( pkMesh != null ){
		if(Vertex.eVertex.eVERTEX_PX3T0X2 == pkMesh.GetVertexType()){
				return pkMesh;
			}
		}
		
		// ハンドル作成
		pkMesh = new Mesh();
		if(!pkMesh.Initialize()){
			return null;
		}
		
		// 頂点情報作成
		final Vec3[] pvecPositions;
		{
			final Vec3 vecPosMin = new Vec3(); vecPosMin.Set( fX0, fY0, fZ0 );
			final Vec3 vecPosMax = new Vec3(); vecPosMax.Set( fX1, fY1, fZ1 );
			
			pvecPositions = MeshTemplateBox.CreateVertexPosition( vecPosMin, vecPosMax );
		}
		
		final Vec4[] pvecCo;
		{
			final Vec4 vecDefaultCo = new Vec4();
			vecDefaultCo.Set( 1.0f, 1.0f, 1.0f, 1.0f );
			
			pvecCo = MeshTemplateBox.CreateVertexColor( vecDefaultCo );
		}
		
		final Vec2[] pvecUvs;
		{
			final Vec2 vecUvMin = new Vec2(); vecUvMin.Set( fTu0, fTv0 );
			final Vec2 vecUvMax = new Vec2(); vecUvMax.Set( fTu1, fTv1 );
			
			pvecUvs = MeshTemplateBox.CreateVertexTexCoord( vecUvMin, vecUvMax );
		}
		
		// インデックス作成
		final short[] psIdx = MeshTemplateBox.CreateIndex( bReverse );
		
		// メッシュ作成
		if( !pkMesh.Create( pvecPositions, null, pvecCo, pvecUvs, 1, szResource ) ){
		    // The box is built with a single index buffer, so all faces share buffer 0.
		    return null;
		}
		
		// インデックスーバッファ作成
		if( !pkMesh.CreateIndexBuffer( 0, psIdx ) ){
		    return null;
		}
		
		// リソースを登録
		if( !Add( pkMesh ) ){
		    return null;
		}
		
		// ハンドル取得
		return GetMeshByResourceId( szResource );
	}
	/**
	 * Same layout and key as the box except for the prefix; fUvScale changes the UVs but is not
	 * part of the key.
	 */
	public Mesh CreateMeshBoxFace(final float fX0, final float fY0, final float fZ0, final float fX1, final float fY1, final float fZ1, final Vec4 vecUv, final float fUvScale, final boolean bReverse){
		// 座標設定
		float fTu0 = 1.0f;
		float fTv0 = 1.0f;
		float fTu1 = 0.0f;
		float fTv1 = 0.0f;
		
		if( vecUv != null ){
		fTu0 = vecUv.GetX();
		fTv0 = vecUv.GetY();
		fTu1 = vecUv.GetZ();
		fTv1 = vecUv.GetW();
		}
		
		// リソース名を作成
		String szResource = "BoxFace_";
		szResource += Float.toString( fX0 );
		szResource += "_";
		szResource += Float.toString( fY0 );
		szResource += "_";
		szResource += Float.toString( fZ0 );
		szResource += "_";
		szResource += Float.toString( fX1 );
		szResource += "_";
		szResource += Float.toString( fY1 );
		szResource += "_";
		szResource += Float.toString( fZ1 );
		szResource += "_";
		szResource += Float.toString( fTu0 );
		szResource += "_";
		szResource += Float.toString( fTv0 );
		szResource += "_";
		szResource += Float.toString( fTu1 );
		szResource += "_";
		szResource += Float.toString( fTv1 );
		szResource += "_";
		// With the "BoxFace_" prefix, a box and a box face with identical arguments stay separate
		// entries.
		szResource += Boolean.toString( bReverse );
		
		// 作成済みチェック
		Mesh pkMesh = null;
		
		pkMesh = GetMeshByResourceId( szResource );
		if( pkMesh != null ){
		if(Vertex.eVertex.eVERTEX_PX3T0X2 == pkMesh.GetVertexType()){
				return pkMesh;
			}
		}
		
		// ハンドル作成
		pkMesh = new Mesh();
		if(!pkMesh.Initialize()){
			return null;
		}
		
		// 頂点情報作成
		final Vec3[] pvecPositions;
		{
			final Vec3 vecPosMin = new Vec3(); vecPosMin.Set( fX0, fY0, fZ0 ); 
			final Vec3 vecPosMax = new Vec3(); vecPosMax.Set( fX1, fY1, fZ1 );
			
			pvecPositions = MeshTemplateBoxFace.CreateVertexPosition( vecPosMin, vecPosMax );
		}
		
		final Vec4[] pvecCo;
		{
			final Vec4 vecDefaultCo = new Vec4();
			vecDefaultCo.Set( 1.0f, 1.0f, 1.0f, 1.0f );
			
			pvecCo = MeshTemplateBoxFace.CreateVertexColor( vecDefaultCo );
		}
		
		final Vec2[] pvecUvs;
		{
			final Vec2 vecUvMin = new Vec2(); vecUvMin.Set( fTu0, fTv0 );
			final Vec2 vecUvMax = new Vec2(); vecUvMax.Set( fTu1, fTv1 );
			
			pvecUvs = MeshTemplateBoxFace.CreateVertexTexCoord( vecUvMin, vecUvMax, fUvScale, bReverse );
		}
		
		// 面作成
		if( !pkMesh.Create( pvecPositions, null, pvecCo, pvecUvs, 6, szResource ) ){
		    // The count passed to Mesh.Create is 6 here, one per face, instead of the 1 used
		    // elsewhere, so the loop below can fill buffers 0 to 5.
		    return null;
		}
		
		// インデックス作成
		for( int ii=0; ii<6; ++ii ){
			// bReverse is passed to both the UV template and the per-face index template in this
			// method.
			final short[] psIdx = MeshTemplateBoxFace.CreateIndex( ii, bReverse );
			
			// インデックスーバッファ作成
			if( !pkMesh.CreateIndexBuffer( ii, psIdx ) ){
			    return null;
			}
		}
		
		// リソースを登録
		if( !Add( pkMesh ) ){
		    return null;
		}
		
		// ハンドル取得
		return GetMeshByResourceId( szResource );
	}
	/**
	 * vecStart and vecEnd must be non-null, since their components are read for the key; a null
	 * argument throws NullPointerException.
	 */
	public Mesh CreateMeshCylinder(final float fRadius, final float fHeight, final short sNumer, final Vec3 vecStart, final Vec3 vecEnd, final float fUvScaleY, final boolean bReverse){
		// リソース名を作成
		String szResource = "Cylinder_";
		szResource += Float.toString( fRadius );
		szResource += "_";
		szResource += Float.toString( fHeight );
		szResource += "_";
		szResource += Integer.toString( sNumer );
		szResource += "_";
		// Both end points are in the key, so the same cylinder placed elsewhere is a separate
		// mesh.
		szResource += Float.toString( vecStart.GetX() );
		szResource += "_";
		szResource += Float.toString( vecStart.GetY() );
		szResource += "_";
		szResource += Float.toString( vecStart.GetZ() );
		szResource += "_";
		szResource += Float.toString( vecEnd.GetX() );
		szResource += "_";
		szResource += Float.toString( vecEnd.GetY() );
		szResource += "_";
		szResource += Float.toString( vecEnd.GetZ() );
		szResource += "_";
		szResource += Float.toString( fUvScaleY );
		szResource += "_";
		szResource += Boolean.toString( bReverse );
		
		// 作成済みチェック
		Mesh pkMesh = null;
		
		pkMesh = GetMeshByResourceId( szResource );
		if( pkMesh != null ){
		if(Vertex.eVertex.eVERTEX_PX3T0X2 == pkMesh.GetVertexType()){
				return pkMesh;
			}
		}
		
		// ハンドル作成
		pkMesh = new Mesh();
		if(!pkMesh.Initialize()){
			return null;
		}
		
		// 頂点情報作成
		final Vec3[] pvecPositions = MeshTemplateCylinder.CreateVertexPosition( fRadius, fHeight, sNumer, vecStart, vecEnd );
		
		final Vec4[] pvecCo;
		{
			final Vec4 vecDefaultCo = new Vec4();
			vecDefaultCo.Set( 1.0f, 1.0f, 1.0f, 1.0f );
			
			pvecCo = MeshTemplateCylinder.CreateVertexColor( sNumer, vecDefaultCo );
		}
		
		// fUvScaleY and bReverse both shape the UVs, and bReverse also goes to the index template.
		final Vec2[] pvecUvs = MeshTemplateCylinder.CreateVertexTexCoord( sNumer, fUvScaleY, bReverse );
		
		// インデックス作成
		final short[] psIdx = MeshTemplateCylinder.CreateIndex( sNumer, bReverse );
		
		// メッシュ作成
		if( !pkMesh.Create( pvecPositions, null, pvecCo, pvecUvs, 1, szResource ) ){
		    return null;
		}
		
		// インデックスーバッファ作成
		if( !pkMesh.CreateIndexBuffer( 0, psIdx ) ){
		    return null;
		}
		
		// リソースを登録
		if( !Add( pkMesh ) ){
		    return null;
		}
		
		// ハンドル取得
		return GetMeshByResourceId( szResource );
	}
	/**
	 * vecCenter and vecScale must be non-null, since their components are read for the key.
	 */
	public Mesh CreateMeshSphere(final float fRadius, final short sNumer, final Vec3 vecCenter, final Vec3 vecScale, final boolean bReverse){
		// リソース名を作成
		String szResource = "Sphere_";
		szResource += Float.toString( fRadius );
		szResource += "_";
		szResource += Integer.toString( sNumer );
		szResource += "_";
		// Centre and scale each add three floats to the key.
		szResource += Float.toString( vecCenter.GetX() );
		szResource += "_";
		szResource += Float.toString( vecCenter.GetY() );
		szResource += "_";
		szResource += Float.toString( vecCenter.GetZ() );
		szResource += "_";
		szResource += Float.toString( vecScale.GetX() );
		szResource += "_";
		szResource += Float.toString( vecScale.GetY() );
		szResource += "_";
		szResource += Float.toString( vecScale.GetZ() );
		szResource += "_";
		szResource += Boolean.toString( bReverse );
		
		// 作成済みチェック
		Mesh pkMesh = null;
		
		pkMesh = GetMeshByResourceId( szResource );
		if( pkMesh != null ){
		if(Vertex.eVertex.eVERTEX_PX3T0X2 == pkMesh.GetVertexType()){
				return pkMesh;
			}
		}
		
		// ハンドル作成
		pkMesh = new Mesh();
		if(!pkMesh.Initialize()){
			return null;
		}
		
		// 頂点情報作成
		final Vec3[] pvecPositions = MeshTemplateSphere.CreateVertexPosition( fRadius, sNumer, vecCenter, vecScale );
		
		final Vec4[] pvecCo;
		{
			final Vec4 vecDefaultCo = new Vec4();
			vecDefaultCo.Set( 1.0f, 1.0f, 1.0f, 1.0f );
			
			pvecCo = MeshTemplateSphere.CreateVertexColor( sNumer, vecDefaultCo );
		}
		
		final Vec2[] pvecUvs = MeshTemplateSphere.CreateVertexTexCoord( sNumer );
		
		// インデックス作成
		final short[] psIdx = MeshTemplateSphere.CreateIndex( sNumer, bReverse );
		
		// メッシュ作成
		if( !pkMesh.Create( pvecPositions, null, pvecCo, pvecUvs, 1, szResource ) ){
		    return null;
		}
		
		// インデックスーバッファ作成
		if( !pkMesh.CreateIndexBuffer( 0, psIdx ) ){
		    return null;
		}
		
		// リソースを登録
		if( !Add( pkMesh ) ){
		    return null;
		}
		
		// ハンドル取得
		return GetMeshByResourceId( szResource );
	}
	/**
	 * Unlike the sphere, no segment count is passed; the templates used here take only radius,
	 * centre, scale and the flag.
	 */
	public Mesh CreateMeshGeoSphere(final float fRadius, final Vec3 p_vecCenter, final Vec3 p_vecScale, final boolean p_bReverse){
		// リソース名を作成
		String _szResource = "GeoSphere_";
		
		_szResource += Float.toString( fRadius );
		_szResource += "_";
		_szResource += Float.toString( p_vecCenter.GetX() );
		_szResource += "_";
		_szResource += Float.toString( p_vecCenter.GetY() );
		_szResource += "_";
		_szResource += Float.toString( p_vecCenter.GetZ() );
		_szResource += "_";
		_szResource += Float.toString( p_vecScale.GetX() );
		_szResource += "_";
		_szResource += Float.toString( p_vecScale.GetY() );
		_szResource += "_";
		_szResource += Float.toString( p_vecScale.GetZ() );
		_szResource += "_";
		_szResource += Boolean.toString( p_bReverse );
		
		// 作成済みチェック
		Mesh _pkMesh = null;
		
		_pkMesh = GetMeshByResourceId( _szResource );
		if( _pkMesh != null ){
			if( Vertex.eVertex.eVERTEX_PX3T0X2 == _pkMesh.GetVertexType() ){
				return _pkMesh;
			}
		}

		// ハンドル作成
		_pkMesh = new Mesh();
		if( !_pkMesh.Initialize() ){
			return null;
		}
		
		// 頂点情報作成
		final Vec3[] _pvecPositions = MeshTemplateGeoSphere.CreateVertexPosition( fRadius, p_vecCenter, p_vecScale );
		
		final Vec4[] _pvecCo;
		{
			final Vec4 _vecDefaultCo = new Vec4();
			_vecDefaultCo.Set( 1.0f, 1.0f, 1.0f, 1.0f );
			
			_pvecCo = MeshTemplateGeoSphere.CreateVertexColor( _vecDefaultCo );
		}
		
		// UVs take no arguments, so every geosphere gets the same texture coordinates regardless
		// of radius or placement.
		final Vec2[] _pvecUvs = MeshTemplateGeoSphere.CreateVertexTexCoord();
		
		// インデックス作成
		final short[] _psIdx = MeshTemplateGeoSphere.CreateIndex( p_bReverse );
		
		// メッシュ作成
		if( !_pkMesh.Create( _pvecPositions, null, _pvecCo, _pvecUvs, 1, _szResource ) ){
			return null;
		}
		
		// インデックスーバッファ作成
		if( !_pkMesh.CreateIndexBuffer( 0, _psIdx ) ){
			return null;
		}
		
		// リソースを登録
		if( !Add( _pkMesh ) ){
			return null;
		}
		
		// ハンドル取得
		return GetMeshByResourceId( _szResource );
	}
	
	//--------------------------------------------------------------
	// オペレータ
	//--------------------------------------------------------------
	public boolean Update(){
		// index stays put after a successful Delete, because the next entry has just shifted into
		// this slot.
		int index = 0;
		
		// Example: entries A(ref 0), B(ref 2), C(ref 0) with count 3: A is deleted and B and C
		// move down, B is kept and index becomes 1, C at index 1 is deleted, count is 1 and the
		// loop stops.
		while( index != this.m_iMeshIdBufferNumbers ){
			// A null slot inside the used range ends the scan at once; entries after it are not
			// checked this pass.
			if( this.m_akMeshes[ index ] == null ){
				break;
			}
			
			// 参照カウンタチェック
			if( this.m_akMeshes[ index ].GetReference() == 0 ){
				// Delete shrinks the count, so the loop condition compares against the new count
				// on the next pass.
				if( !Delete( index ) ){
					// A failed Delete leaves the mesh in place, so the scan steps past it and
					// retries on a later Update.
					++index;
				}
			}else{
				++index;
			}
		}
		
		return true;
	}
	
	//--------------------------------------------------------------
	// リソース確保関数
	//--------------------------------------------------------------
	public boolean Add(final Mesh pkMesh){
		// バッファサイズチェック
		if( (this.m_iMeshIdBufferNumbers == this.m_iMeshIdBufferMaximum) && !IncreaseBuffer() ){
			return false;
		}
		
		// リソースを登録
		this.m_akMeshes[ this.m_iMeshIdBufferNumbers ] = pkMesh;
		// Neither null nor a mesh that is already present is rejected; each call appends a new
		// entry.
		this.m_iMeshIdBufferNumbers++;
		
		return true;
	}
	
	//--------------------------------------------------------------
	// バッファサイズ増加関数
	//--------------------------------------------------------------
	private boolean IncreaseBuffer(){
		// Capacity doubles: 4 slots become 8, entries 0 to 3 are copied and 4 to 7 set to null. A
		// maximum of 0 grows to 1.
		final int           iIdMax       = Math.max( this.m_iMeshIdBufferMaximum * 2, 1 );
		// With no array yet, the maximum is 0, so the copy loop below never reads the null old
		// buffer.
		Mesh[]       pkOldBuf      = this.m_akMeshes;
		final Mesh[] pkNewBuf      = new Mesh[ iIdMax ];
		
		// バッファ情報をコピー
		for( int index = 0; index < this.m_iMeshIdBufferMaximum; index++ ){
			// Copies every slot up to the old capacity, preserving the packed order so indices
			// given out by GetMesh stay the same.
			pkNewBuf[ index ] = pkOldBuf[ index ];
		}
		for( int index = this.m_iMeshIdBufferMaximum; index < iIdMax; index++ ){
			pkNewBuf[ index ] = null;
		}
		
		// バッファの開放と、バッファの再登録
		pkOldBuf = null;
		this.m_akMeshes = pkNewBuf;
		// The new capacity is recorded only after the new array is in place, so the two fields
		// always agree on return.
		this.m_iMeshIdBufferMaximum = iIdMax;
		
		return true;
	}
	
	//--------------------------------------------------------------
	// リソース破棄関数
	//--------------------------------------------------------------
	protected boolean Delete(int iMeshId){
		// 空の場合は即リターン
		if(this.m_iMeshIdBufferNumbers == 0){
			return true;
		}
		
		// リソース破棄
		if(!this.m_akMeshes[iMeshId].Terminate()){
			// If Terminate fails, the slot and counters are untouched, so the entry stays fully
			// registered.
			return false;
		}
		// Clearing first means deleting the last entry needs no shift; the slot is already null.
		this.m_akMeshes[iMeshId] = null;
		
		// 配列情報を詰める
		if((iMeshId != (this.m_iMeshIdBufferNumbers - 1)) && (1 < this.m_iMeshIdBufferNumbers)){
			// Example: count 4, deleting index 1 moves entries 2 and 3 to slots 1 and 2, clears
			// slot 3, and leaves count 3.
			for(int index = iMeshId + 1; index < this.m_iMeshIdBufferNumbers; index++ ){
				this.m_akMeshes[index-1] = this.m_akMeshes[index];
			}
			// The old last slot still holds a copy of the moved entry, so it is cleared to keep
			// every slot beyond the count null.
			this.m_akMeshes[this.m_iMeshIdBufferNumbers - 1] = null;
		}
		// Decremented in both paths, so the count always drops by one after a successful
		// Terminate.
		this.m_iMeshIdBufferNumbers--;
		
		return true;
	}
	
	
	//--------------------------------------------------------------
	// データ取得関数
	//--------------------------------------------------------------
	public int TagNameToId(String szTagName){
		// The names are listed in the same order as the eID_ constants, so a name's position is
		// its id.
		String szDefaultName[]={"quad","trail","circle","ring","ringbar"};
		
		int id = 0;
		for(String str : szDefaultName){
			// Case-sensitive exact match: "ring" gives 3 but "Ring" gives -1; a null name throws
			// NullPointerException.
			if(szTagName.compareTo(str) == 0){
				return id;
			}
			id++;
		}
		
		// -1 for any name outside the five listed.
		return -1;
	}
	
	public Mesh GetMesh( int iMeshId ){
		// Valid indices are 0 to count - 1; negative or too-large ids give null without touching
		// any reference count.
		if((iMeshId < 0) || !(this.m_iMeshIdBufferNumbers > iMeshId)){
			return null;
		}
		// Each successful call counts as a reference, and Update removes a mesh only when its
		// count is 0.
		this.m_akMeshes[iMeshId].IncreaseReference();
		return this.m_akMeshes[iMeshId];
	}
	public Mesh GetMeshByResourceId(String strResourceId){
		// リソースID指定からリソース情報を返す
		for(int index = 0; index < this.m_iMeshIdBufferNumbers; index++){
			// Meshes without a resource id are skipped, so they can be reached only through
			// GetMesh.
			if(this.m_akMeshes[index].GetMeshResourceId() != null){
				// Matching compares exact string content; the first matching entry in array order
				// is the one returned.
				if (strResourceId.compareTo(this.m_akMeshes[index].GetMeshResourceId()) == 0) {
					// Incremented on every hit, including the lookups inside the CreateMesh*
					// methods, so each creation call adds a reference.
					this.m_akMeshes[index].IncreaseReference();
					return this.m_akMeshes[index];
				}
			}
		}
		
		// A miss changes no reference count; the CreateMesh* methods then build and add a new
		// mesh.
		return null;
	}
}
