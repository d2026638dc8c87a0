// JNI glue between com.zaldaren.pvn.Box2d and the Box2D engine (2.4).
// Units: metres = pixels / 100, y pointing down the screen. Bodies are known to Java by an id that
// counts up from 0 in creation order after b2init or b2restart; a destroyed body's id stays spent.
#include <jni.h>
#include <box2d/box2d.h>
#include <vector>

static b2World *world = nullptr;
static std::vector<b2Body *> bodies;
static float timeStep = 1.0f / 19.0f;
static int velocityIterations = 8;

// Set for the duration of step(): PostSolve hands each contact on to Collisions.OnCollision.
static JNIEnv *stepEnv = nullptr;
static jclass collisionsClass = nullptr;
static jmethodID onCollision = nullptr;

class ContactReporter : public b2ContactListener {
	void PostSolve(b2Contact *contact, const b2ContactImpulse *impulse) override {
		if (stepEnv == nullptr || onCollision == nullptr)
			return;
		float normalImpulse = 0.0f;
		for (int i = 0; i < impulse->count; i++)
			if (impulse->normalImpulses[i] > normalImpulse)
				normalImpulse = impulse->normalImpulses[i];
		jint idA = (jint) contact->GetFixtureA()->GetBody()->GetUserData().pointer;
		jint idB = (jint) contact->GetFixtureB()->GetBody()->GetUserData().pointer;
		stepEnv->CallStaticVoidMethod(collisionsClass, onCollision, idA, idB, (jfloat) normalImpulse);
	}
};
static ContactReporter contactReporter;

static b2Body *body(jint id) {
	return id >= 0 && id < (jint) bodies.size() ? bodies[id] : nullptr;
}

// scale: steps per second; multiplier: solver iterations, in fours; gravity: along +y.
static void newWorld(jfloat scale, jint multiplier, jfloat gravity) {
	delete world;
	bodies.clear();
	world = new b2World(b2Vec2(0.0f, gravity));
	world->SetContactListener(&contactReporter);
	timeStep = 1.0f / scale;
	velocityIterations = 4 * multiplier;
}

static jint addBody(b2BodyDef &def, b2Shape &shape, jfloat density, jfloat friction, jfloat restitution) {
	def.userData.pointer = (uintptr_t) bodies.size();
	b2Body *b = world->CreateBody(&def);
	b2FixtureDef fixture;
	fixture.shape = &shape;
	fixture.density = density;
	fixture.friction = friction;
	fixture.restitution = restitution;
	b->CreateFixture(&fixture);
	bodies.push_back(b);
	return (jint) bodies.size() - 1;
}

extern "C" {

JNIEXPORT jfloat JNICALL Java_com_zaldaren_pvn_Box2d_b2init(JNIEnv *, jclass, jfloat scale, jint multiplier, jfloat gravity) {
	newWorld(scale, multiplier, gravity);
	return 0.0f;
}

JNIEXPORT jfloat JNICALL Java_com_zaldaren_pvn_Box2d_b2restart(JNIEnv *, jclass, jfloat scale, jint multiplier, jfloat gravity) {
	newWorld(scale, multiplier, gravity);
	return 0.0f;
}

JNIEXPORT void JNICALL Java_com_zaldaren_pvn_Box2d_step(JNIEnv *env, jclass) {
	collisionsClass = env->FindClass("com/zaldaren/pvn/Collisions");
	onCollision = env->GetStaticMethodID(collisionsClass, "OnCollision", "(IIF)V");
	stepEnv = env;
	world->Step(timeStep, velocityIterations, 3);
	stepEnv = nullptr;
	env->DeleteLocalRef(collisionsClass);
}

// The Java caller passes isStatic, isBullet, isPlayerPenetratable, isPlayer, fixedRotation.
JNIEXPORT jint JNICALL Java_com_zaldaren_pvn_Box2d_b2createCircleBody(JNIEnv *, jclass, jfloat x, jfloat y,
		jfloat radius, jfloat density, jfloat friction, jfloat restitution, jboolean isStatic, jboolean isBullet,
		jboolean, jboolean, jboolean fixedRotation) {
	b2BodyDef def;
	def.type = isStatic ? b2_staticBody : b2_dynamicBody;
	def.position.Set(x, y);
	def.bullet = isBullet;
	def.fixedRotation = fixedRotation;
	b2CircleShape shape;
	shape.m_radius = radius;
	return addBody(def, shape, density, friction, restitution);
}

// The Java caller passes isStatic, isBullet, isPlayerPenetratable, fixedRotation, then the angle.
JNIEXPORT jint JNICALL Java_com_zaldaren_pvn_Box2d_b2createPolygonBody(JNIEnv *env, jclass, jfloat x, jfloat y,
		jfloatArray shape, jint vertexCount, jfloat density, jfloat friction, jfloat restitution,
		jboolean isStatic, jboolean isBullet, jboolean, jboolean fixedRotation, jfloat angle) {
	b2BodyDef def;
	def.type = isStatic ? b2_staticBody : b2_dynamicBody;
	def.position.Set(x, y);
	def.angle = angle;
	def.bullet = isBullet;
	def.fixedRotation = fixedRotation;
	jfloat *points = env->GetFloatArrayElements(shape, nullptr);
	b2Vec2 vertices[b2_maxPolygonVertices];
	int count = vertexCount < b2_maxPolygonVertices ? vertexCount : b2_maxPolygonVertices;
	for (int i = 0; i < count; i++)
		vertices[i].Set(points[2 * i], points[2 * i + 1]);
	env->ReleaseFloatArrayElements(shape, points, JNI_ABORT);
	b2PolygonShape polygon;
	polygon.Set(vertices, count);
	return addBody(def, polygon, density, friction, restitution);
}

JNIEXPORT jfloat JNICALL Java_com_zaldaren_pvn_Box2d_getX(JNIEnv *, jclass, jint id) {
	b2Body *b = body(id);
	return b ? b->GetPosition().x : 0.0f;
}

JNIEXPORT jfloat JNICALL Java_com_zaldaren_pvn_Box2d_getY(JNIEnv *, jclass, jint id) {
	b2Body *b = body(id);
	return b ? b->GetPosition().y : 0.0f;
}

JNIEXPORT jfloat JNICALL Java_com_zaldaren_pvn_Box2d_getCenterX(JNIEnv *, jclass, jint id) {
	b2Body *b = body(id);
	return b ? b->GetWorldCenter().x : 0.0f;
}

JNIEXPORT jfloat JNICALL Java_com_zaldaren_pvn_Box2d_getCenterY(JNIEnv *, jclass, jint id) {
	b2Body *b = body(id);
	return b ? b->GetWorldCenter().y : 0.0f;
}

JNIEXPORT jfloat JNICALL Java_com_zaldaren_pvn_Box2d_getAngle(JNIEnv *, jclass, jint id) {
	b2Body *b = body(id);
	return b ? b->GetAngle() : 0.0f;
}

JNIEXPORT void JNICALL Java_com_zaldaren_pvn_Box2d_applyImpulseToCenter(JNIEnv *, jclass, jint id, jfloat x, jfloat y) {
	if (b2Body *b = body(id))
		b->ApplyLinearImpulseToCenter(b2Vec2(x, y), true);
}

JNIEXPORT void JNICALL Java_com_zaldaren_pvn_Box2d_applyForceToCenter(JNIEnv *, jclass, jint id, jfloat x, jfloat y) {
	if (b2Body *b = body(id))
		b->ApplyForceToCenter(b2Vec2(x, y), true);
}

JNIEXPORT jfloat JNICALL Java_com_zaldaren_pvn_Box2d_getLinearVelocityX(JNIEnv *, jclass, jint id) {
	b2Body *b = body(id);
	return b ? b->GetLinearVelocity().x : 0.0f;
}

JNIEXPORT jfloat JNICALL Java_com_zaldaren_pvn_Box2d_getLinearVelocityY(JNIEnv *, jclass, jint id) {
	b2Body *b = body(id);
	return b ? b->GetLinearVelocity().y : 0.0f;
}

JNIEXPORT void JNICALL Java_com_zaldaren_pvn_Box2d_setVelocity(JNIEnv *, jclass, jint id, jfloat x, jfloat y) {
	if (b2Body *b = body(id))
		b->SetLinearVelocity(b2Vec2(x, y));
}

JNIEXPORT jfloat JNICALL Java_com_zaldaren_pvn_Box2d_getMass(JNIEnv *, jclass, jint id) {
	b2Body *b = body(id);
	return b ? b->GetMass() : 0.0f;
}

JNIEXPORT jfloat JNICALL Java_com_zaldaren_pvn_Box2d_setMass(JNIEnv *, jclass, jint id, jfloat mass) {
	b2Body *b = body(id);
	if (!b)
		return 0.0f;
	b2MassData data;
	b->GetMassData(&data);
	data.mass = mass;
	b->SetMassData(&data);
	return b->GetMass();
}

// Parks the body far to the left of the level, each body at its own place, still and weightless.
JNIEXPORT void JNICALL Java_com_zaldaren_pvn_Box2d_moveBodyOutside(JNIEnv *, jclass, jint id) {
	if (b2Body *b = body(id)) {
		b->SetTransform(b2Vec2(-1000.0f - 10.0f * id, -1000.0f), 0.0f);
		b->SetLinearVelocity(b2Vec2(0.0f, 0.0f));
		b->SetAngularVelocity(0.0f);
		b->SetGravityScale(0.0f);
	}
}

JNIEXPORT void JNICALL Java_com_zaldaren_pvn_Box2d_destroyGameObject(JNIEnv *, jclass, jint id) {
	if (b2Body *b = body(id)) {
		world->DestroyBody(b);
		bodies[id] = nullptr;
	}
}

JNIEXPORT void JNICALL Java_com_zaldaren_pvn_Box2d_stopAngularVelocity(JNIEnv *, jclass, jint id) {
	if (b2Body *b = body(id))
		b->SetAngularVelocity(0.0f);
}

JNIEXPORT void JNICALL Java_com_zaldaren_pvn_Box2d_stopLinearVelocity(JNIEnv *, jclass, jint id) {
	if (b2Body *b = body(id))
		b->SetLinearVelocity(b2Vec2(0.0f, 0.0f));
}

}
