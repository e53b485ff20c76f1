/*
 * Provides the common base for 3D collision shapes, plus static geometry tests between points,
 * spheres, axis-aligned boxes, capsules, circles and 2D triangles. Each shape owns position,
 * rotation and scale vectors, holds optional target references and has a test-enable flag.
 * Subclasses call InitializeBase before any setter is used and TerminateBase when done, and supply
 * the abstract test, update and draw methods. The static tests report eTest values: the Fast
 * variants only say hit or miss, while the others also tell touching (CONTACT) from penetration
 * (OVERLAP). They write into caller-supplied scratch vectors instead of allocating, so those
 * arguments are overwritten on every call.
 */
package com.quavaren.library.physics3d;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.Mesh;
import com.quavaren.library.graphic3d.shader.Shader;
import com.quavaren.library.graphic3d.type.Mat44;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.utilities.UtilFloat;

public abstract class Collision {

	/**
	 * Set by InitializeBase; it is UNKNOWN before that call and again after TerminateBase.
	 */
	public enum eCollisionType {
		eCOLLISION_UNKNOWN,
		eCOLLISION_POINT,
		eCOLLISION_SPHERE,
		eCOLLISION_BOX,
	}

	/**
	 * In the static helpers here, the squared-distance sphere, circle, triangle and point tests
	 * report a hit as COLLISION. The Fast box tests report a hit as OVERLAP. The non-fast tests
	 * return CONTACT when the shapes touch and OVERLAP when they penetrate.
	 */
	public enum eTest {
		eTEST_NONE,
		eTEST_COLLISION,
		eTEST_CONTACT,
		eTEST_OVERLAP,
	}

	private eCollisionType	m_eCollisionType	= eCollisionType.eCOLLISION_UNKNOWN;

	/**
	 * These are allocated by InitializeBase, and the setters copy values into them. The getters
	 * return these same instances, so a caller who mutates a returned vector moves this shape.
	 */
	private Vec3	m_vPosition			= null;
	private Vec3	m_vRotation			= null;
	private Vec3	m_vScale			= null;

	/**
	 * Targets are stored by reference exactly as passed, including null, and are never copied.
	 * InitializeBase and TerminateBase both clear them.
	 */
	private Vec3	m_vPositionTarget	= null;
	private Vec3	m_vRotationTarget	= null;
	private Vec3	m_vScaleTarget		= null;
	private Mat44	m_mWorldTarget		= null;

	/**
	 * True after both InitializeBase and TerminateBase. None of the static tests in this class
	 * reads it.
	 */
	private boolean	m_bEnableTest		= true;

	/**
	 * Must run before any position, rotation or scale setter. Until then the owned vectors are
	 * null, so the float setters would throw NullPointerException.
	 */
	protected void InitializeBase(eCollisionType eType)
	{
		m_eCollisionType	= eType;

		m_vPosition			= new Vec3();
		m_vRotation			= new Vec3();
		m_vScale			= new Vec3();

		m_vPositionTarget	= null;
		m_vRotationTarget	= null;
		m_vScaleTarget		= null;
		m_mWorldTarget		= null;

		m_bEnableTest		= true;
	}

	/**
	 * Returns the shape to its pre-initialization state. The enable flag goes back to true rather
	 * than false.
	 */
	protected void TerminateBase()
	{
		m_eCollisionType	= eCollisionType.eCOLLISION_UNKNOWN;

		m_vPosition			= null;
		m_vRotation			= null;
		m_vScale			= null;

		m_vPositionTarget	= null;
		m_vRotationTarget	= null;
		m_vScaleTarget		= null;
		m_mWorldTarget		= null;

		m_bEnableTest		= true;
	}

	public abstract Collision New();
	public abstract boolean Initialize();
	public abstract boolean Terminate();
	public abstract boolean Update();
	/**
	 * Empty default that subclasses may override; nothing here calls it.
	 */
	protected void UpdateTransform() {
	}

	public boolean IsEnableTest() {
		return m_bEnableTest;
	}

	public abstract eTest Test( Vec3 vPoint );
	public abstract eTest Test( Vec3 vPosition, float fRadius );
	public abstract eTest Test( Vec3 vMin, Vec3 vMax );

	public abstract eTest Test( Collision col );

	public abstract eTest TestFast( Vec3 vPoint );
	public abstract eTest TestFast( Vec3 vPosition, float fRadius );
	public abstract eTest TestFast( Vec3 vMin, Vec3 vMax );

	public abstract eTest TestLine( Vec3 vStart, Vec3 vEnd );

	public abstract int CalcImpactPoint( Vec3 vPosition, Vec3 vRay );
	public abstract int CalcImpactPoints( Vec3 vStart, Vec3 vEnd, Vec3 vPosition, Vec3 vRay );

	public void SetPosition( Vec3 vPosition )
	{
		// A null argument is ignored, leaving the current position unchanged; the float overload
		// below has no such guard.
		if( vPosition == null )
			return;

		m_vPosition.Set( vPosition );
	}

	public void SetPosition( float fPositionX, float fPositionY, float fPositionZ )
	{
		m_vPosition.Set( fPositionX, fPositionY, fPositionZ );
	}

	public void SetRotation( Vec3 vRotation )
	{
		if( vRotation == null )
			return;

		m_vRotation.Set( vRotation );
	}

	public void SetRotation( float fPositionX, float fPositionY, float fPositionZ )
	{
		m_vRotation.Set( fPositionX, fPositionY, fPositionZ );
	}

	public void SetScale( Vec3 vScale )
	{
		if( vScale == null )
			return;

		m_vScale.Set( vScale );
	}

	public void SetScale( float fScaleX, float fScaleY, float fScaleZ )
	{
		m_vScale.Set( fScaleX, fScaleY, fScaleZ );
	}

	public void SetPositionTarget( Vec3 vPositionTarget )
	{
		// The caller's vector is kept, so later changes the caller makes to it are seen through
		// GetPositionTarget.
		m_vPositionTarget	= vPositionTarget;
	}

	public void SetRotationTarget( Vec3 vRotationTarget )
	{
		m_vRotationTarget	= vRotationTarget;
	}

	public void SetScaleTarget( Vec3 vScaleTarget )
	{
		m_vScaleTarget		= vScaleTarget;
	}

	public void SetWorldTarget( Mat44 mWorldTarget )
	{
		m_mWorldTarget		= mWorldTarget;
	}

	public void SetEnableTest( boolean bEnableTest )
	{
		m_bEnableTest	= bEnableTest;
	}

	public eCollisionType GetCollisionType() {
		return m_eCollisionType;
	}

	/**
	 * Returns the live owned instance, not a copy.
	 */
	public Vec3 GetPosition() {
		return m_vPosition;
	}

	public Vec3 GetRotation() {
		return m_vRotation;
	}

	public Vec3 GetScale() {
		return m_vScale;
	}

	public Vec3 GetPositionTarget() {
		return m_vPositionTarget;
	}

	public Vec3 GetRotationTarget() {
		return m_vRotationTarget;
	}

	public Vec3 GetScaleTarget() {
		return m_vScaleTarget;
	}

	public Mat44 GetWorldTarget() {
		return m_mWorldTarget;
	}

	public static eTest TestFastPoints( Vec3 vP, Vec3 vP2, Vec3 vDiff )
	{
		// Writes vP - vP2 into vDiff and treats the points as equal when its squared length is
		// almost zero by UtilFloat. The result differs from TestPoints only in reporting COLLISION
		// instead of CONTACT.
		vDiff.Subtract( vP, vP2 );

		if( UtilFloat.IsAlmostZero( vDiff.LengthSquared( vDiff ) ) )
		{
			return eTest.eTEST_COLLISION;
		}

		return eTest.eTEST_NONE;
	}

	public static eTest TestPoints( Vec3 vP, Vec3 vP2, Vec3 vDiff )
	{
		vDiff.Subtract( vP, vP2 );

		if( UtilFloat.IsAlmostZero( vDiff.LengthSquared( vDiff ) ) )
		{
			return eTest.eTEST_CONTACT;
		}

		return eTest.eTEST_NONE;
	}

	public static eTest TestFastSphereWithPoint( Vec3 vSphereCenter, float fSphereRadius, Vec3 vPoint, Vec3 vTemp1 ) {

		// Compares squared distance with the squared radius, which avoids a square root; the
		// boundary counts as a hit. For example, center (0,0,0), radius 2 and point (1,1,1) give 3
		// - 4 = -1, so COLLISION.
		vTemp1.Subtract( vSphereCenter, vPoint );

		if( 0.0f >= vTemp1.LengthSquared( vTemp1 ) - fSphereRadius * fSphereRadius ) {
			return eTest.eTEST_COLLISION;
		}

		return eTest.eTEST_NONE;
	}

	public static eTest TestSphereWithPoint( Vec3 vSphereCenter, float fSphereRadius, Vec3 vPoint, Vec3 vTemp1 ) {

		vTemp1.Subtract( vSphereCenter, vPoint );
		// A signed distance from the surface, so points near the surface give CONTACT and points
		// inside give OVERLAP. For example, point (3,0,0) against radius 2 at the origin gives 3 -
		// 2 = 1, so NONE.
		float fDistance = vTemp1.Length( vTemp1 ) - fSphereRadius;
		if( UtilFloat.IsAlmostZero( fDistance ) )
			return eTest.eTEST_CONTACT;
		else if( 0.0f > fDistance )
			return eTest.eTEST_OVERLAP;

		return eTest.eTEST_NONE;
	}

	public static eTest TestFastSpheres( Vec3 vCenterA, float fRadiusA, Vec3 vCenterB, float fRadiusB, Vec3 vTemp1 )
	{
		vTemp1.Subtract( vCenterA, vCenterB );

		// For centers 5 apart with radii 2 and 3, 25 - 25 = 0, so touching spheres count as
		// COLLISION.
		float len = ( fRadiusA + fRadiusB );
		if( 0.0f >= vTemp1.LengthSquared( vTemp1 ) - len * len )
			return eTest.eTEST_COLLISION;

		return eTest.eTEST_NONE;
	}

	public static eTest TestSpheres( Vec3 vCenterA, float fRadiusA, Vec3 vCenterB, float fRadiusB, Vec3 vTemp1 )
	{
		vTemp1.Subtract( vCenterA, vCenterB );
		// The same radii with centers 5 apart give 5 - 5 = 0, so CONTACT; centers 4 apart give -1,
		// so OVERLAP.
		float fDistance = vTemp1.Length( vTemp1 ) - ( fRadiusA + fRadiusB );

		if( UtilFloat.IsAlmostZero( fDistance ) )
			return eTest.eTEST_CONTACT;
		else if( 0.0f > fDistance )
			return eTest.eTEST_OVERLAP;

		return eTest.eTEST_NONE;
	}

	public static eTest TestFastBoxWithPoint( Vec3 vBoxMin, Vec3 vBoxMax, Vec3 vPoint ) {

		// Bounds are inclusive, and the result is meaningful only when min is at most max on each
		// axis. With an inverted axis, every point returns NONE.
		if( vPoint.GetX() < vBoxMin.GetX() ) return eTest.eTEST_NONE;
		if( vPoint.GetY() < vBoxMin.GetY() ) return eTest.eTEST_NONE;
		if( vPoint.GetZ() < vBoxMin.GetZ() ) return eTest.eTEST_NONE;
		if( vPoint.GetX() > vBoxMax.GetX() ) return eTest.eTEST_NONE;
		if( vPoint.GetY() > vBoxMax.GetY() ) return eTest.eTEST_NONE;
		if( vPoint.GetZ() > vBoxMax.GetZ() ) return eTest.eTEST_NONE;

		return eTest.eTEST_OVERLAP;
	}

	public static eTest TestFastBoxWithPoint( Vec3 vBoxMin, Vec3 vBoxMax, float vPointX, float vPointY, float vPointZ ) {

		// Same test as the Vec3 overload, with the point passed as separate coordinates.
		if( vPointX < vBoxMin.GetX() ) return eTest.eTEST_NONE;
		if( vPointY < vBoxMin.GetY() ) return eTest.eTEST_NONE;
		if( vPointZ < vBoxMin.GetZ() ) return eTest.eTEST_NONE;
		if( vPointX > vBoxMax.GetX() ) return eTest.eTEST_NONE;
		if( vPointY > vBoxMax.GetY() ) return eTest.eTEST_NONE;
		if( vPointZ > vBoxMax.GetZ() ) return eTest.eTEST_NONE;

		return eTest.eTEST_OVERLAP;
	}

	public static eTest TestBoxWithPoint( Vec3 vBoxMin, Vec3 vBoxMax, Vec3 vPoint ) {

		if( vPoint.GetX() < vBoxMin.GetX() ) return eTest.eTEST_NONE;
		if( vPoint.GetY() < vBoxMin.GetY() ) return eTest.eTEST_NONE;
		if( vPoint.GetZ() < vBoxMin.GetZ() ) return eTest.eTEST_NONE;
		if( vPoint.GetX() > vBoxMax.GetX() ) return eTest.eTEST_NONE;
		if( vPoint.GetY() > vBoxMax.GetY() ) return eTest.eTEST_NONE;
		if( vPoint.GetZ() > vBoxMax.GetZ() ) return eTest.eTEST_NONE;
		// Contact uses exact float equality on any single coordinate, not an almost-zero
		// tolerance. For example, in box (0,0,0)-(10,10,10), point (0,5,5) gives CONTACT and
		// (5,5,5) gives OVERLAP.
		if( vPoint.GetX() == vBoxMin.GetX() || vPoint.GetY() == vBoxMin.GetY() || vPoint.GetZ() == vBoxMin.GetZ() ||
				vPoint.GetX() == vBoxMax.GetX() || vPoint.GetY() == vBoxMax.GetY() || vPoint.GetZ() == vBoxMax.GetZ() )
		{
			return eTest.eTEST_CONTACT;
		}

		return eTest.eTEST_OVERLAP;
	}

	public static eTest TestBoxWithPoint( Vec3 vBoxMin, Vec3 vBoxMax, float vPointX, float vPointY, float vPointZ ) {

		// Same classification as the Vec3 overload, with the point passed as separate coordinates.
		if( vPointX < vBoxMin.GetX() ) return eTest.eTEST_NONE;
		if( vPointY < vBoxMin.GetY() ) return eTest.eTEST_NONE;
		if( vPointZ < vBoxMin.GetZ() ) return eTest.eTEST_NONE;
		if( vPointX > vBoxMax.GetX() ) return eTest.eTEST_NONE;
		if( vPointY > vBoxMax.GetY() ) return eTest.eTEST_NONE;
		if( vPointZ > vBoxMax.GetZ() ) return eTest.eTEST_NONE;
		if( vPointX == vBoxMin.GetX() || vPointY == vBoxMin.GetY() || vPointZ == vBoxMin.GetZ() ||
				vPointX == vBoxMax.GetX() || vPointY == vBoxMax.GetY() || vPointZ == vBoxMax.GetZ() )
		{
			return eTest.eTEST_CONTACT;
		}

		return eTest.eTEST_OVERLAP;
	}

	public static eTest TestFastBoxWithSphere( Vec3 vBoxMin, Vec3 vBoxMax, Vec3 vSphereCenter, float vRadius, Vec3 vTemp1, Vec3 vTemp2 ) {

		// Clamp the sphere center into the box to get the closest point of the box
		float fx = vSphereCenter.GetX();
		float fy = vSphereCenter.GetY();
		float fz = vSphereCenter.GetZ();

		if( fx < vBoxMin.GetX() ) fx = vBoxMin.GetX();
		else if( fx > vBoxMax.GetX() ) fx = vBoxMax.GetX();

		if( fy < vBoxMin.GetY() ) fy = vBoxMin.GetY();
		else if( fy > vBoxMax.GetY() ) fy = vBoxMax.GetY();

		if( fz < vBoxMin.GetZ() ) fz = vBoxMin.GetZ();
		else if( fz > vBoxMax.GetZ() ) fz = vBoxMax.GetZ();

		// vTemp1 receives the clamped point and vTemp2 is used as scratch by the sphere test, so
		// the two must be distinct objects.
		vTemp1.Set( fx, fy, fz );

		// If the center lies inside the box, the clamped point equals the center and the distance
		// is zero, so the result is always COLLISION.
		return TestFastSphereWithPoint( vSphereCenter, vRadius, vTemp1, vTemp2 );
	}

	public static eTest TestBoxWithSphere( Vec3 vBoxMin, Vec3 vBoxMax, Vec3 vSphereCenter, float vRadius, Vec3 vTemp1, Vec3 vTemp2 ) {

		// Clamp the sphere center into the box to get the closest point of the box
		float fx = vSphereCenter.GetX();
		float fy = vSphereCenter.GetY();
		float fz = vSphereCenter.GetZ();

		if( fx < vBoxMin.GetX() ) fx = vBoxMin.GetX();
		else if( fx > vBoxMax.GetX() ) fx = vBoxMax.GetX();

		if( fy < vBoxMin.GetY() ) fy = vBoxMin.GetY();
		else if( fy > vBoxMax.GetY() ) fy = vBoxMax.GetY();

		if( fz < vBoxMin.GetZ() ) fz = vBoxMin.GetZ();
		else if( fz > vBoxMax.GetZ() ) fz = vBoxMax.GetZ();

		vTemp1.Set( fx, fy, fz );

		// If the center lies inside the box, the distance is zero and the signed result is
		// -radius. That gives OVERLAP unless the radius is almost zero.
		return TestSphereWithPoint( vSphereCenter, vRadius, vTemp1, vTemp2 );
	}

	public static eTest TestFastBoxes( Vec3 vP0, Vec3 vP1, Vec3 v2P0, Vec3 v2P1 )
	{
		// Rejects the pair as soon as one axis separates the two intervals. The comparisons are
		// strict, so boxes sharing a face still give OVERLAP. For example, [0,1] and [1,2] on x do
		// not separate.
		if( vP0.GetX() > v2P1.GetX() ) return eTest.eTEST_NONE;
		if( v2P0.GetX() > vP1.GetX() ) return eTest.eTEST_NONE;
		if( vP0.GetY() > v2P1.GetY() ) return eTest.eTEST_NONE;
		if( v2P0.GetY() > vP1.GetY() ) return eTest.eTEST_NONE;
		if( vP0.GetZ() > v2P1.GetZ() ) return eTest.eTEST_NONE;
		if( v2P0.GetZ() > vP1.GetZ() ) return eTest.eTEST_NONE;

		return eTest.eTEST_OVERLAP;
	}

	// Each corner of the first box that shares a coordinate with the second box's bounds means contact
	public static eTest TestBoxes( Vec3 vP0, Vec3 vP1, Vec3 v2P0, Vec3 v2P1, Vec3 vTemp1 )
	{
		// Same separating-axis rejection as TestFastBoxes; the corner checks below run only for
		// intersecting boxes.
		if( vP0.GetX() > v2P1.GetX() ) return eTest.eTEST_NONE;
		if( v2P0.GetX() > vP1.GetX() ) return eTest.eTEST_NONE;
		if( vP0.GetY() > v2P1.GetY() ) return eTest.eTEST_NONE;
		if( v2P0.GetY() > vP1.GetY() ) return eTest.eTEST_NONE;
		if( vP0.GetZ() > v2P1.GetZ() ) return eTest.eTEST_NONE;
		if( v2P0.GetZ() > vP1.GetZ() ) return eTest.eTEST_NONE;

		vTemp1.Set( vP0.GetX(), vP0.GetY(), vP0.GetZ() );
		if( vTemp1.GetX() == v2P0.GetX() || vTemp1.GetY() == v2P0.GetY() || vTemp1.GetZ() == v2P0.GetZ() ||
				vTemp1.GetX() == v2P1.GetX() || vTemp1.GetY() == v2P1.GetY() || vTemp1.GetZ() == v2P1.GetZ() )
		{
			return eTest.eTEST_CONTACT;
		}
		vTemp1.Set( vP0.GetX(), vP0.GetY(), vP1.GetZ() );
		if( vTemp1.GetX() == v2P0.GetX() || vTemp1.GetY() == v2P0.GetY() || vTemp1.GetZ() == v2P0.GetZ() ||
				vTemp1.GetX() == v2P1.GetX() || vTemp1.GetY() == v2P1.GetY() || vTemp1.GetZ() == v2P1.GetZ() )
		{
			return eTest.eTEST_CONTACT;
		}
		vTemp1.Set( vP0.GetX(), vP1.GetY(), vP0.GetZ() );
		if( vTemp1.GetX() == v2P0.GetX() || vTemp1.GetY() == v2P0.GetY() || vTemp1.GetZ() == v2P0.GetZ() ||
				vTemp1.GetX() == v2P1.GetX() || vTemp1.GetY() == v2P1.GetY() || vTemp1.GetZ() == v2P1.GetZ() )
		{
			return eTest.eTEST_CONTACT;
		}
		vTemp1.Set( vP0.GetX(), vP1.GetY(), vP1.GetZ() );
		if( vTemp1.GetX() == v2P0.GetX() || vTemp1.GetY() == v2P0.GetY() || vTemp1.GetZ() == v2P0.GetZ() ||
				vTemp1.GetX() == v2P1.GetX() || vTemp1.GetY() == v2P1.GetY() || vTemp1.GetZ() == v2P1.GetZ() )
		{
			return eTest.eTEST_CONTACT;
		}
		vTemp1.Set( vP1.GetX(), vP0.GetY(), vP0.GetZ() );
		if( vTemp1.GetX() == v2P0.GetX() || vTemp1.GetY() == v2P0.GetY() || vTemp1.GetZ() == v2P0.GetZ() ||
				vTemp1.GetX() == v2P1.GetX() || vTemp1.GetY() == v2P1.GetY() || vTemp1.GetZ() == v2P1.GetZ() )
		{
			return eTest.eTEST_CONTACT;
		}
		vTemp1.Set( vP1.GetX(), vP0.GetY(), vP1.GetZ() );
		if( vTemp1.GetX() == v2P0.GetX() || vTemp1.GetY() == v2P0.GetY() || vTemp1.GetZ() == v2P0.GetZ() ||
				vTemp1.GetX() == v2P1.GetX() || vTemp1.GetY() == v2P1.GetY() || vTemp1.GetZ() == v2P1.GetZ() )
		{
			return eTest.eTEST_CONTACT;
		}

		vTemp1.Set( vP1.GetX(), vP1.GetY(), vP0.GetZ() );
		if( vTemp1.GetX() == v2P0.GetX() || vTemp1.GetY() == v2P0.GetY() || vTemp1.GetZ() == v2P0.GetZ() ||
				vTemp1.GetX() == v2P1.GetX() || vTemp1.GetY() == v2P1.GetY() || vTemp1.GetZ() == v2P1.GetZ() )
		{
			return eTest.eTEST_CONTACT;
		}
		vTemp1.Set( vP1.GetX(), vP1.GetY(), vP1.GetZ() );
		if( vTemp1.GetX() == v2P0.GetX() || vTemp1.GetY() == v2P0.GetY() || vTemp1.GetZ() == v2P0.GetZ() ||
				vTemp1.GetX() == v2P1.GetX() || vTemp1.GetY() == v2P1.GetY() || vTemp1.GetZ() == v2P1.GetZ() )
		{
			return eTest.eTEST_CONTACT;
		}

		// Reached only when none of the eight corners of the first box has a coordinate equal to
		// any bound of the second.
		return eTest.eTEST_OVERLAP;
	}

	public static eTest TestPointWithCircle( float fPx, float fPy, float fPx2, float fPy2, float fRadius2 )
	{
		float fdx = fPx - fPx2;
		float fdy = fPy - fPy2;
		// Squared distance is compared with the squared fRadius2, and the boundary counts as a
		// hit. For example, (3,4) against center (0,0) with radius 5 gives 25 - 25 = 0, so
		// COLLISION.
		if( 0.0f >= fdx*fdx + fdy*fdy - fRadius2*fRadius2 )
			return eTest.eTEST_COLLISION;

		return eTest.eTEST_NONE;
	}

	public static eTest TestPointWithCircle( int iPx, int iPy, int iPx2, int iPy2, float fRadius2 )
	{
		// Integer differences are converted to float before squaring; the rest is the same as the
		// float overload.
		float fdx = iPx - iPx2;
		float fdy = iPy - iPy2;
		if( 0.0f >= fdx*fdx + fdy*fdy - fRadius2*fRadius2 )
			return eTest.eTEST_COLLISION;

		return eTest.eTEST_NONE;
	}

	public static eTest TestPointWithTriangle2D( float fPx, float fPy, float p0x, float p0y, float p1x, float p1y, float p2x, float p2y ) {

		// Each product is the 2D cross product of an edge with the vector from that edge's start
		// to the point, giving which side of the edge the point is on. Triangle (0,0),(4,0),(0,4)
		// with point (1,1) gives 4, 8 and 4, all positive, so OVERLAP. Accepting both all-negative
		// and all-positive makes the test work for either winding.
		float fProdA = ( p1x - p0x )*( fPy - p0y ) - ( fPx - p0x )*( p1y - p0y );
		float fProdB = ( p2x - p1x )*( fPy - p1y ) - ( fPx - p1x )*( p2y - p1y );
		float fProdC = ( p0x - p2x )*( fPy - p2y ) - ( fPx - p2x )*( p0y - p2y );

		// Same sign against every edge: the point is inside
		if( 0.0f > fProdA && 0.0f > fProdB && 0.0f > fProdC
			|| 0.0f < fProdA && 0.0f < fProdB && 0.0f < fProdC)
		{
			return eTest.eTEST_OVERLAP;
		}

		// Two or more zero products happen when the point lies on two edge lines, such as at a
		// vertex. A point inside one edge has one zero product, matches neither branch and ends as
		// NONE.
		int iNum = 0;
		if( 0.0f == fProdA ) iNum++;
		if( 0.0f == fProdB ) iNum++;
		if( 0.0f == fProdC ) iNum++;

		if( 2 <= iNum )
			return eTest.eTEST_CONTACT;

		return eTest.eTEST_NONE;
	}

	public static eTest TestPointWithTriangle2D( int iPx, int iPy, int p0x, int p0y, int p1x, int p1y, int p2x, int p2y ) {

		// Same side test in integer arithmetic; the comparisons with 0.0f promote each product to
		// float.
		int iProdA = ( p1x - p0x )*( iPy - p0y ) - ( iPx - p0x )*( p1y - p0y );
		int iProdB = ( p2x - p1x )*( iPy - p1y ) - ( iPx - p1x )*( p2y - p1y );
		int iProdC = ( p0x - p2x )*( iPy - p2y ) - ( iPx - p2x )*( p0y - p2y );

		float fProdA = iProdA;
		if( 0.0f > fProdA && 0.0f > iProdB && 0.0f > iProdC
			|| 0.0f < fProdA && 0.0f < iProdB && 0.0f < iProdC)
		{
			return eTest.eTEST_OVERLAP;
		}

		int iNum = 0;
		if( iProdA == 0 ) iNum++;
		if( iProdB == 0 ) iNum++;
		if( iProdC == 0 ) iNum++;

		if( 2 <= iNum )
			return eTest.eTEST_CONTACT;

		return eTest.eTEST_NONE;
	}

	public static eTest TestCapsuleWithPoint( Vec3 vCapCenter1, Vec3 vCapCenter2, float fCapRadius, Vec3 vPoint, Vec3 vTemp1, Vec3 vTemp2, Vec3 vTemp3, Vec3 vTemp4 ) {

		// vTemp4 holds the nearest point while vTemp1 to vTemp3 are reused by both helpers, so all
		// four must be distinct objects.
		Vec3 vNearestPoint = vTemp4;
		CalcNearPoint( vNearestPoint, vCapCenter1, vCapCenter2, vPoint, vTemp1, vTemp2, vTemp3 );
		if( IsIncludePointWithLineSegment( vNearestPoint, vCapCenter1, vCapCenter2, vTemp1, vTemp2, vTemp3 ) )
		{
			return TestSphereWithPoint( vNearestPoint, fCapRadius, vPoint, vTemp1 );
		}

		// Nearest point lies outside the segment: test the end caps
		eTest eTestResult = TestSphereWithPoint( vCapCenter1, fCapRadius, vPoint, vTemp1 );
		// The first end cap's result wins; the second cap is tested only when the first gives
		// NONE.
		if( eTest.eTEST_NONE == eTestResult )
		{
			eTestResult = TestSphereWithPoint( vCapCenter2, fCapRadius, vPoint, vTemp1 );
		}

		return eTestResult;
	}

	public static eTest TestCapsuleWithSphere( Vec3 vCapCenter1, Vec3 vCapCenter2, float fCapRadius, Vec3 vSphereCenter, float fSphereRadius, Vec3 vTemp1, Vec3 vTemp2, Vec3 vTemp3, Vec3 vTemp4 ) {

		Vec3 vNearestPoint = vTemp4;
		// Same structure as TestCapsuleWithPoint, with a sphere-to-sphere test in place of the
		// point test.
		CalcNearPoint( vNearestPoint, vCapCenter1, vCapCenter2, vSphereCenter, vTemp1, vTemp2, vTemp3 );
		if( IsIncludePointWithLineSegment( vNearestPoint, vCapCenter1, vCapCenter2, vTemp1, vTemp2, vTemp3 ) )
		{
			return TestSpheres( vNearestPoint, fCapRadius, vSphereCenter, fSphereRadius, vTemp1 );
		}

		// Nearest point lies outside the segment: test the end caps
		eTest eTestResult = TestSpheres( vCapCenter1, fCapRadius, vSphereCenter, fSphereRadius, vTemp1 );
		if( eTest.eTEST_NONE == eTestResult )
		{
			eTestResult = TestSpheres( vCapCenter2, fCapRadius, vSphereCenter, fSphereRadius, vTemp1 );
		}

		return eTestResult;
	}

	// Projects vPoint onto the line through vStart and vEnd
	protected static Vec3 CalcNearPoint( Vec3 vRet, Vec3 vStart, Vec3 vEnd, Vec3 vPoint, Vec3 vTemp1, Vec3 vTemp2, Vec3 vTemp3 ) {

		// Start (0,0,0), end (10,0,0) and point (3,4,0) give the unit direction (1,0,0) and dot 3,
		// so vRet is (3,0,0). The result may lie beyond either end, which
		// IsIncludePointWithLineSegment then checks.
		vTemp1.Subtract( vEnd, vStart );
		vTemp1.Normalize( vTemp1 );
		vTemp2.Subtract( vPoint, vStart );
		vTemp3.Scale( vTemp1, vTemp1.Dot( vTemp1, vTemp2 ) );
		vRet.Add( vTemp3, vStart );

		return vRet;
	}

	// Whether a point on the line lies between the two segment ends
	protected static boolean IsIncludePointWithLineSegment( Vec3 vP, Vec3 vLE1, Vec3 vLE2, Vec3 vTemp1, Vec3 vTemp2, Vec3 vTemp3 ) {

		// For a point on the line, it passes when the squared segment length is at least the sum
		// of the squared distances to both ends. On segment 0..10, p = 4 gives 16 + 36 = 52 <=
		// 100, so true; p = 12 gives 144 + 4 = 148 > 100, so false.
		vTemp1.Subtract( vLE2, vLE1 );
		vTemp2.Subtract( vP, vLE1 );
		vTemp3.Subtract( vP, vLE2 );

		if( vTemp1.LengthSquared( vTemp1 ) < vTemp2.LengthSquared( vTemp2 ) + vTemp3.LengthSquared( vTemp3 ) )
			return false;

		return true;
	}

	public static eTest TestCapsuleWithSphere(  ) {
		return eTest.eTEST_NONE;
	}

	// Solves the ray/sphere quadratic; the two ray parameters go into vRet's x and y, returns the number of hits
	protected static int CalcDistanceRayWithSphere( Vec3 vRet, Vec3 vRayPos, Vec3 vRay, float fRadius ) {

		// The formula places the sphere at the origin, so vRayPos is the ray start relative to the
		// sphere center. b is the half coefficient, giving the discriminant b² - ac. For example,
		// pos (-5,0,0), ray (1,0,0) and radius 1 give a=1, b=-5, c=24 and d=1, so s1=4 and s2=6.
		float a = vRay.Dot( vRay, vRay );
		float b = vRayPos.Dot( vRayPos, vRay );
		float c = vRayPos.Dot( vRayPos, vRayPos ) - fRadius * fRadius;
		float d = ( b * b ) - ( a * c );

		if( d < 0.0f )
			return 0;

		d = (float)Math.sqrt( d );
		float s1 = -( b + d ) / a;
		float s2 = -( b - d ) / a;

		// vRet is written before the behind-origin check, so it holds both parameters even when
		// that check returns 0.
		vRet.Set( s1, s2, 0.0f );

		// Both hits behind the ray origin
		if( 0.0f > s1 && 0.0f > s2 )
			return 0;

		// Equal parameters mean the ray grazes the sphere, counted as one hit.
		if( UtilFloat.IsAlmostZero( s1 - s2 ) )
			return 1;

		return 2;
	}

	public abstract boolean DrawCollision( Shader shader, Mesh mesh, Mat44 mWorldUnit, Mat44 mScale, Mat44 mTransformWorld, Mat44 mTransformMVP, Camera cam );
}
